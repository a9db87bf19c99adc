/*
 * Collects sign-up details in a form, checks them, then creates an email-and-password account and
 * writes the new user's records to the realtime database before opening the start screen. Spinner
 * listeners fill string fields of the activity with the chosen entries. When register is clicked,
 * the handler reads those fields, the country picker and the typed text, and passes them as the
 * arguments of register. register runs a strict chain of callbacks: account creation, the Users
 * record, a Blk entry, the UserSummary record with search keys, then the filter record, each step
 * started from the completion of the one before. A progress dialog spans the chain and is closed
 * by each rejecting or failing branch, by the final success or by onPause. Text watchers recolour
 * fields while they are typed, so the error marks set by a register click fade once a field
 * becomes acceptable.
 */
package my.renvero.firstproject;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.hbb20.CountryCodePicker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class RegisterActivity extends AppCompatActivity {

    /**
     * The three typed fields are read only when register is clicked; their backgrounds switch
     * between the normal and error drawables, set by the click handler and by the watchers
     * attached in onCreate.
     */
    MaterialEditText username,email,password;
    Button btn_register;
    DatabaseReference reference;
    FirebaseAuth auth;
    private CountryCodePicker cop_country;
  int country_id =0;
    int native_dil_id=0;
    /**
     * Shared by the click handler, every callback in register and onPause, each of which may
     * dismiss it.
     */
    ProgressDialog pd;
    EditText editJob ;
    EditText editSchool;
    /**
     * Positions last chosen in the spinners; native_dil_id and second_id are the two the language
     * listeners compare to keep the pair apart.
     */
    int sex_id=0;
    int age_id=0;
    int relation_id=0;
    int second_id=0;
    /**
     * Replaced by the new account's uid inside register before the Blk write reads it, so this
     * starting value is not what gets written there.
     */
    String userid_for_block= "7wADzC20Xq";
    /**
     * Set to "F" or "M" by the sex listener and used as the prefix of the search keys; any other
     * sex label leaves it at its last value, which is empty until one of those two is picked.
     */
    String selected_sex_for_search="";

    /**
     * Filled when register is clicked, by splitting the raw choices below and reading the country
     * picker; they keep their values between clicks.
     */
    String selectedSecondlangCode="";
    String selectedNativeCode="";
    String selectedCountry="";
    String selectedAge="";
    String selectedSex="";
    String selectedRelation="";
    String selectedNative="";
    String selectedCountryCode="";
    String selectedSecondlang="";
    String selectedCountryNameCode="";

    /**
     * Raw list entries such as "German-de", stored by the language listeners and set to empty when
     * a spinner reports nothing selected.
     */
    String selectedNative_choice="";
    String selectedSecondlang_choice="";

    private int county_code;
    ImageView flag_img;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Register");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // onBackPressed does nothing, so this arrow is how the screen returns to StartActivity;
        // CLEAR_TOP removes activities stacked above an existing StartActivity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, StartActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });


        username = findViewById(R.id.username);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        btn_register = findViewById(R.id.btn_register);
        auth = FirebaseAuth.getInstance();
        cop_country =  findViewById(R.id.country_spinner);
        // These spinners are locals captured by the listeners below, which is how each language
        // listener can move the other spinner.
        Spinner age_spinner = findViewById(R.id.age_spinner);
        Spinner sex_spinner = findViewById(R.id.sex_spinner);
        Spinner relation_spinner = findViewById(R.id.relation_spinner);
        Spinner native_spinner = findViewById(R.id.native_spinner);
        Spinner second_spinner = findViewById(R.id.second_spinner);
        pd = new ProgressDialog(this);
        editSchool = findViewById(R.id.register_school);
        editJob = findViewById(R.id.register_job);
        // The list must exist before addLanguagesToArray fills it and before the adapters wrap it;
        // its order fixes spinner positions, so position 0 is "English-en" and position 1 is
        // "Spanish-es".
        languagelist = new ArrayList<String>();
        addLanguagesToArray();

        // Each watcher is attached once; the register click sets error backgrounds and these
        // watchers reset them as the user types.
        setbackgroundofedittext(editJob);
        setbackgroundofedittext(username);
        setbackgroundofedittext(editSchool);
        setbackgroundforemail(email);
        setbackgroundforpassword(password);



        // Both language spinners show the same list, so equal positions mean equal entries; the
        // list also repeats "Chinese-zh" at two positions, which is why the register check
        // compares names as well.
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter(this,
                android.R.layout.simple_spinner_dropdown_item, languagelist);

        second_spinner.setAdapter(dataAdapter1);
        native_spinner.setAdapter(new ArrayAdapter(this,
                android.R.layout.simple_spinner_dropdown_item, languagelist));
        // Second language starts at position 1 while native stays at 0, so the default pair
        // already differs; relation and age start at positions 1 and 9 of their own entries.
        second_spinner.setSelection(1);
        relation_spinner.setSelection(1);
        age_spinner.setSelection(9);

        native_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectedNative_choice= parent.getItemAtPosition(position ).toString() ;
                native_dil_id = position;
                // keep native and second language apart
                if (native_dil_id== second_id ){

                    // When native lands on the second language's position, second moves one step
                    // on: picking native 1 while second is 1 sets second to 2. At positions of 190
                    // or more the two stay equal, and the register check later rejects the
                    // identical names.
                    if (native_dil_id < 190){
                        // setSelection makes the second listener run with the new position, which
                        // no longer matches native, so the two listeners do not keep moving each
                        // other.
                        second_spinner.setSelection(native_dil_id +1 );
                    }

                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedNative_choice= "";

            }
        });

        age_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stored as the displayed label; an empty value is rejected by the second check in
                // the register click.
                selectedAge= parent.getItemAtPosition(position ).toString() ;
                age_id = position;


            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedAge= "";

            }
        });


        second_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectedSecondlang_choice = parent.getItemAtPosition(position).toString();
                second_id = position;
                // Mirror of the native listener: if second is picked at 0 while native is 0,
                // native moves to 1, and the native listener then sees no clash.
                if (native_dil_id == second_id) {
                    if (second_id < 190) {
                        native_spinner.setSelection(second_id + 1);
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                selectedSecondlang_choice= "";
            }
        });

        sex_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedSex= parent.getItemAtPosition(position ).toString() ;

                // Only "Woman" and "Man" are renamed to "Female" and "Male" and give a search
                // letter; any other label is stored as shown and keeps the previous search letter.
                if (selectedSex.equals("Woman")) {
                    selected_sex_for_search = "F";
                    selectedSex = "Female";
                } else if (selectedSex.equals("Man")) {
                    selected_sex_for_search = "M";
                    selectedSex = "Male";
                    sex_id = position;
                }
                sex_id = position;

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedSex= "";

            }
        });
        relation_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedRelation = parent.getItemAtPosition(position).toString();
                relation_id = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedRelation = "";

            }
        });
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only these three are reset here; email and password get their colours from their
                // own watchers, which recheck them on every edit.
                username.setBackgroundResource(R.drawable.edittext_normal_background);
                editSchool.setBackgroundResource(R.drawable.edittext_normal_background);
                editJob.setBackgroundResource(R.drawable.edittext_normal_background);

            if(username.getText().toString().isEmpty()){
                username.setBackgroundResource(R.drawable.edittext_error_background);
            }
                if(email.getText().toString().isEmpty()){
                    email.setBackgroundResource(R.drawable.edittext_error_background);
                }
                if(password.getText().toString().isEmpty()){
                    password.setBackgroundResource(R.drawable.edittext_error_background);
                }
                if(editSchool.getText().toString().isEmpty()){
                    editSchool.setBackgroundResource(R.drawable.edittext_error_background);
                }
                if(editJob.getText().toString().isEmpty()){
                    editJob.setBackgroundResource(R.drawable.edittext_error_background);
                }
                // The length counts the characters in the field, so a five-character password
                // turns red even though it is not empty.
                if(password.length()<6){
                    password.setBackgroundResource(R.drawable.edittext_error_background);
                }

                // This first gate checks only typed text and runs before the dialog is shown; the
                // spinner values are checked after the dialog opens.
                if(editJob.getText().toString().isEmpty() || editSchool.getText().toString().isEmpty() || password.getText().toString().isEmpty()
                        || email.getText().toString().isEmpty() || username.getText().toString().isEmpty() ){
                    Toast.makeText(RegisterActivity.this, "All files are required", Toast.LENGTH_SHORT).show();
                } else{
                    // The dialog cannot be dismissed by the user. Each rejecting branch below
                    // dismisses it. On the register path it stays until the filter write succeeds,
                    // the account creation or a write fails, or the screen is paused.
                    pd.setMessage("Saving..");
                    pd.show();
                    pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);

                        // both code fields take the same picker value, lowercased whatever the
                        // device's language, e.g. "DE" becomes "de" and "IT" "it"
                        selectedCountry = cop_country.getSelectedCountryName();
                        selectedCountryNameCode = cop_country.getSelectedCountryNameCode().toLowerCase(Locale.ROOT);
                        selectedCountryCode = cop_country.getSelectedCountryNameCode().toLowerCase(Locale.ROOT);

                        // entries are "Name-code"; the code follows the last dash
                        if (!TextUtils.isEmpty(selectedSecondlang_choice)) {
                            int dash = selectedSecondlang_choice.lastIndexOf("-");
                            // Every list entry holds a dash, so dash is never -1.
                            // "Serbo-Croatian-sh" gives name "Serbo-Croatian" and code "sh";
                            // "Chinese (Simplified)-zh Hans" gives code "zh hans", lowercased in
                            // the device's default locale, and that code goes into the search keys
                            // as it stands.
                            selectedSecondlang = selectedSecondlang_choice.substring(0, dash);

                            selectedSecondlangCode = selectedSecondlang_choice.substring(dash + 1).toLowerCase();
                        }
                        // An empty choice leaves the name and code from an earlier click, which
                        // start as empty strings.
                        if (!TextUtils.isEmpty(selectedNative_choice)) {
                            int dash = selectedNative_choice.lastIndexOf("-");
                            selectedNative = selectedNative_choice.substring(0, dash);
                            selectedNativeCode = selectedNative_choice.substring(dash + 1).toLowerCase();
                        }


                    String txt_username = username.getText().toString();
                    String txt_email = email.getText().toString();
                    String txt_password = password.getText().toString();
                    String txt_job = editJob.getText().toString();
                    String txt_school = editSchool.getText().toString();


                    // Second gate, with the dialog open: it adds the age, second language,
                    // country, relation and sex values to the typed fields.
                    if (TextUtils.isEmpty(txt_username) || TextUtils.isEmpty(txt_email) || TextUtils.isEmpty(txt_password) || TextUtils.isEmpty(selectedAge)
                            || TextUtils.isEmpty(selectedSecondlang)|| TextUtils.isEmpty(selectedCountry) || TextUtils.isEmpty(selectedRelation) || TextUtils.isEmpty(txt_school) || TextUtils.isEmpty(selectedSex) || TextUtils.isEmpty(txt_job)){

                        pd.dismiss();

                        Toast.makeText(RegisterActivity.this, "All files are required", Toast.LENGTH_SHORT).show();
                    } else if(txt_password.length() < 6){
                        pd.dismiss();
                        Toast.makeText(RegisterActivity.this, "Password must be at least 6 character", Toast.LENGTH_SHORT).show();
                    }else if(selectedSecondlang.equals(selectedNative)){
                        pd.dismiss();
                        Toast.makeText(RegisterActivity.this, "Native and second language must be different!!", Toast.LENGTH_SHORT).show();
                    }else if(!isEmailValid(txt_email)){
                        pd.dismiss();
                        Toast.makeText(RegisterActivity.this, "Please enter a valid Email adress!!", Toast.LENGTH_SHORT).show();
                        email.setBackgroundResource(R.drawable.edittext_error_background);

                    }else {
                        // All values are passed as final parameters, so the nested callbacks in
                        // register keep the values of this click even if the spinners change
                        // meanwhile.
                        register(selected_sex_for_search, selectedCountryNameCode, selectedSecondlangCode, selectedNativeCode,selectedSecondlang,txt_username, txt_email,txt_password,selectedCountry,selectedAge,selectedSex,selectedRelation,selectedNative, txt_job, txt_school, selectedCountryCode ) ;
                    }

                }

        }
        });

    }

    /**
     * Matches the whole text against the platform's email pattern; used by the register click and
     * by the email watcher on every edit.
     */
    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Each step is started from the completion listener of the one before, so a record is written
     * only after the earlier step has finished; the parameters are final so those nested listeners
     * can read them.
     */
    private void register(final String selectedsexforsearch, final String selectedCountryNameCode, final String selectedSecondlangCode, final String selectedNativeCode, final    String second_dil, final String username, final String email, final String password, final String country, final  String age, final String sex, final String relation, final String native_language, final String job, final String school, final String countryCode){
        auth.createUserWithEmailAndPassword(email,password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()){


                    // A successful creation signs the new account in, so the current user here is
                    // the account just made.
                    String userid= auth.getCurrentUser().getUid();

                    userid_for_block = userid;

                    Date currentTime = Calendar.getInstance().getTime();

                    // HH is the 24-hour clock, so 14:05 and 02:05 stay apart
                    SimpleDateFormat sdf12 = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ITALY);
                    String currentTime2 = sdf12.format(currentTime);

                   // Users/<uid> is the first of four records written for the account.
                   reference = FirebaseDatabase.getInstance().getReference("Users").child(userid);

                    HashMap<String, String> hashMap = new HashMap<>();
                    // The Users record holds age, relation, job and school plus "ab" as an empty
                    // string, "Blk" as the text "false" and r_date; name, country and languages go
                    // to UserSummary instead.
                    hashMap.put("id", userid);
                    hashMap.put("age", age);
                    hashMap.put("rn", relation);

                    hashMap.put("j", job);
                    hashMap.put("sch", school);
                    hashMap.put("ab", "");
                    hashMap.put("Blk", "false");
                    hashMap.put("r_date", currentTime2);


                    reference.setValue(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if(task.isSuccessful()){

                                DatabaseReference reference1;
                                // The path Users/<uid>/Blk/<uid> lies inside the record just
                                // saved, so writing this map of the user's own id takes the place
                                // of the "Blk" text value.
                                reference1= FirebaseDatabase.getInstance().getReference("Users").child(userid_for_block).child("Blk").child(userid_for_block);

                                HashMap<String, String> hashMap1= new HashMap<>();
                                hashMap1.put("id", userid_for_block);


                                // The summary step starts whatever the outcome of this write,
                                // since this listener does not test the task.
                                reference1.setValue(hashMap1).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {

                                        // The uid is read again from the signed-in user; it is the
                                        // same account as in the steps above.
                                        String userid= auth.getCurrentUser().getUid();
                                        userid_for_block = userid;

                                        Date currentTime11= Calendar.getInstance().getTime();
                                        // Date only, two-digit day and month and four-digit year,
                                        // unlike r_date which also holds the time.
                                        SimpleDateFormat sdf11 = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);


                                        DatabaseReference  reference33 ;

                                         // UserSummary/<uid> holds the public profile: name, photo
                                         // "default", status "offline", languages, country and the
                                         // search keys.
                                         reference33 = FirebaseDatabase.getInstance().getReference("UserSummary").child(userid);
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put("id", userid);
                                        hashMap.put("u", username);
                                        hashMap.put("URL", "default");
                                        hashMap.put("s", "offline");

                                        hashMap.put("n", native_language);
                                        hashMap.put("cc", countryCode);
                                        hashMap.put("lgn_d", sdf11.format(currentTime11));
                                        hashMap.put("spks", second_dil);
                                        hashMap.put("c", country);
                                        hashMap.put("sex", sex);

                                        // combined keys used for searching users
                                        hashMap.put("ns1", selectedsexforsearch + selectedCountryNameCode + selectedNativeCode);
                                        // With sex "F", country "de", native "en" and second "es":
                                        // ns1 is "Fdeen", ns2 "Fen", ns3 "deen", ss1 "Fdees", ss2
                                        // "Fes" and ss3 "dees". With an empty sex letter, ns1
                                        // equals ns3 and ss1 equals ss3.
                                        hashMap.put("ns2", selectedsexforsearch + selectedNativeCode);
                                        hashMap.put("ns3", selectedCountryNameCode + selectedNativeCode);
                                        hashMap.put("ss1", selectedsexforsearch + selectedCountryNameCode + selectedSecondlangCode);
                                        hashMap.put("ss2", selectedsexforsearch + selectedSecondlangCode);
                                        hashMap.put("ss3", selectedCountryNameCode + selectedSecondlangCode);



                                        reference33.setValue(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                if(task.isSuccessful()){
                                                    String userid= auth.getCurrentUser().getUid();
                                                    // The filter record is written last, with empty
                                                    // texts and "0" ids.
                                                    DatabaseReference  reference3 = FirebaseDatabase.getInstance().getReference("filter").child(userid);

                                                    HashMap<String, String> hashMap = new HashMap<>();
                                                    hashMap.put("id", userid);
                                                    hashMap.put("s", "");
                                                    hashMap.put("c", "");
                                                    hashMap.put("l", "");

                                                    hashMap.put("sid", "0");
                                                    hashMap.put("cid", "0");
                                                    hashMap.put("lid", "0");

                                                    reference3.setValue(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                        @Override
                                                        public void onComplete(@NonNull Task<Void> task) {
                                                            // only a successful filter write leaves the
                                                            // screen
                                                            if(task.isSuccessful()){
                                                                pd.dismiss();
                                                                Toast.makeText(RegisterActivity.this, "Wellcome to Speaky World", Toast.LENGTH_SHORT).show();
                                                                Intent intent = new Intent(RegisterActivity.this, StartActivity.class);
                                                                intent.putExtra("isFrom","0");
                                                                // NEW_TASK with CLEAR_TASK drops this activity and
                                                                // the rest of its task, so StartActivity becomes the
                                                                // only screen and this form cannot be reached by
                                                                // going back.
                                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                startActivity(intent);
                                                            } else {
                                                                // When only this write fails, the account and its
                                                                // Users and UserSummary records stay in place.
                                                                savingFailed();
                                                            }
                                                        }
                                                    });


                                                } else {
                                                    // nothing can be found under this account yet:
                                                    // it goes, so that the form can register again
                                                    auth.getCurrentUser().delete();
                                                    savingFailed();
                                                }
                                            }
                                        });

                                    }
                                });



                            } else {
                                // Same cleanup as for a failed summary write: the account is
                                // removed before the message so the email stays free.
                                auth.getCurrentUser().delete();
                                savingFailed();
                            }
                        }
                    });
                } else {
                    // Any failure of account creation lands here and shows this message, whatever
                    // the cause.
                    pd.dismiss();
                    Toast.makeText(RegisterActivity.this, "The email is already used, please choose another one or login", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    /**
     * A write after the account was made failed: the dialog closes and the user is told.
     */
    private void savingFailed() {
        pd.dismiss();
        Toast.makeText(RegisterActivity.this, "Saving failed, please try again", Toast.LENGTH_SHORT).show();
    }

    /**
     * Filled once by addLanguagesToArray in onCreate; positions in both language spinners are
     * indexes into it.
     */
    ArrayList<String> languagelist;

    /**
     * Entries are "Name-code" strings split at their last dash when register is clicked. The first
     * ten come before the alphabetical run, and some names and codes repeat, such as "Chinese-zh"
     * twice and the code "ss" for both "Siswati" and "Swati".
     */
    private void addLanguagesToArray() {
        languagelist.add("English-en"); languagelist.add("Spanish-es"); languagelist.add("Arabic-ar"); languagelist.add("Korean-ko");
        languagelist.add("German-de");
        languagelist.add("French-fr"); languagelist.add("Portuguese-pt"); languagelist.add("Turkish-tr"); languagelist.add("Chinese-zh");
        languagelist.add("Japanese-ja");

        languagelist.add("Abkhazian-ab");
        languagelist.add("Afar-aa"); languagelist.add("Afrikaans-af"); languagelist.add("Akan-ak"); languagelist.add("Albanian-sq");
        languagelist.add("Amharic-am");
        languagelist.add("Aragonese-an"); languagelist.add("Armenian-hy"); languagelist.add("Assamese-as"); languagelist.add("Avaric-av");
        languagelist.add("Avestan-ae");
        languagelist.add("Aymara-ay"); languagelist.add("Azerbaijani-az"); languagelist.add("Bambara-bm"); languagelist.add("Bashkir-ba");
        languagelist.add("Basque-eu");
        languagelist.add("Belarusian-be"); languagelist.add("Bengali (Bangla)-bn"); languagelist.add("Bihari-bh"); languagelist.add("Bislama-bi");
        languagelist.add("Bosnian-bs");
        languagelist.add("Breton-br"); languagelist.add("Bulgarian-bg"); languagelist.add("Burmese-my"); languagelist.add("Catalan-ca");
        languagelist.add("Chamorro-ch");
        languagelist.add("Chechen-ce"); languagelist.add("Chichewa, Chewa, Nyanja-ny"); languagelist.add("Chinese-zh"); languagelist.add("Chinese (Simplified)-zh Hans");
        languagelist.add("Chinese (Traditional)-zh Hant");
        languagelist.add("Chuvash-cv"); languagelist.add("Cornish-kw"); languagelist.add("Corsican-co"); languagelist.add("Cree-cr");
        languagelist.add("Croatian-hr");
        languagelist.add("Czech-cs"); languagelist.add("Danish-da"); languagelist.add("Divehi, Dhivehi, Maldivian-dv"); languagelist.add("Dutch-nl");
        languagelist.add("Dzongkha-dz");
        languagelist.add("Esperanto-eo"); languagelist.add("Estonian-et"); languagelist.add("Ewe-ee"); languagelist.add("Faroese-fo");
        languagelist.add("Fijian-fj");
        languagelist.add("Finnish-fi"); languagelist.add("Fula, Fulah, Pulaar, Pular-ff"); languagelist.add("Galician-gl"); languagelist.add("Gaelic (Scottish)-gd");
        languagelist.add("Gaelic (Manx)-gv");
        languagelist.add("Georgian-ka"); languagelist.add("Greek-el"); languagelist.add("Greenlandic-kl"); languagelist.add("Guarani-gn");
        languagelist.add("Gujarati-gu");
        languagelist.add("Haitian Creole-ht"); languagelist.add("Hausa-ha"); languagelist.add("Hebrew-he"); languagelist.add("Herero-hz");
        languagelist.add("Hindi-hi");
        languagelist.add("Hiri Motu-ho"); languagelist.add("Hungarian-hu"); languagelist.add("Icelandic-is"); languagelist.add("Ido-io");
        languagelist.add("Igbo-ig");
        languagelist.add("Indonesian-id, in"); languagelist.add("Interlingua-ia"); languagelist.add("Interlingue-ie"); languagelist.add("Inuktitut-iu");
        languagelist.add("Inupiak-ik");
        languagelist.add("Irish-ga"); languagelist.add("Italian-it"); languagelist.add("Javanese-jv"); languagelist.add("Kalaallisut, Greenlandic-kl");
        languagelist.add("Kannada-kn");
        languagelist.add("Kanuri-kr"); languagelist.add("Kashmiri-ks"); languagelist.add("Kazakh-kk"); languagelist.add("Khmer-km");
        languagelist.add("Kikuyu-ki");
        languagelist.add("Kinyarwanda (Rwanda)-rw"); languagelist.add("Kirundi-rn"); languagelist.add("Kyrgyz-ky"); languagelist.add("Komi-kv");
        languagelist.add("Kongo-kg");
        languagelist.add("Kurdish-ku"); languagelist.add("Kwanyama-kj"); languagelist.add("Lao-lo"); languagelist.add("Latin-la");
        languagelist.add("Latvian (Lettish)-lv");
        languagelist.add("Limburgish ( Limburger)-li"); languagelist.add("Lingala-ln"); languagelist.add("Lithuanian-lt"); languagelist.add("Luga-Katanga-lu");
        languagelist.add("Luganda, Ganda-lg");
        languagelist.add("Luxembourgish-lb"); languagelist.add("Manx-gv"); languagelist.add("Macedonian-mk"); languagelist.add("Malagasy-mg");
        languagelist.add("Malay-ms");
        languagelist.add("Malayalam-ml"); languagelist.add("Maltese-mt"); languagelist.add("Maori-mi"); languagelist.add("Marathi-mr");
        languagelist.add("Marshallese-mh");
        languagelist.add("Moldavian-mo"); languagelist.add("Mongolian-mn"); languagelist.add("Nauru-na"); languagelist.add("Navajo-nv");
        languagelist.add("Ndonga-ng");
        languagelist.add("Northern Ndebele-nd"); languagelist.add("Nepali-ne"); languagelist.add("Norwegian-no"); languagelist.add("Norwegian bokmål-nb");
        languagelist.add("Norwegian nynorsk-nn");
        languagelist.add("Nuosu-ii"); languagelist.add("Occitan-oc"); languagelist.add("Ojibwe-oj"); languagelist.add("Old Church Slavonic, Old Bulgarian-cu");
        languagelist.add("Oriya-or");
        languagelist.add("Oromo (Afaan Oromo)-om"); languagelist.add("Ossetian-os"); languagelist.add("Pāli-pi"); languagelist.add("Pashto, Pushto-ps");
        languagelist.add("Persian (Farsi)-fa");
        languagelist.add("Polish-pl"); languagelist.add("Punjabi (Eastern)-pa"); languagelist.add("Quechua-qu"); languagelist.add("Romansh-rm");
        languagelist.add("Romanian-ro");
        languagelist.add("Russian-ru"); languagelist.add("Sami-se"); languagelist.add("Samoan-sm"); languagelist.add("Sango-sg");
        languagelist.add("Sanskrit-sa");
        languagelist.add("Serbian-sr"); languagelist.add("Serbo-Croatian-sh"); languagelist.add("Sesotho-st"); languagelist.add("Setswana-tn");
        languagelist.add("Shona-sn");
        languagelist.add("Sichuan Yi-ii"); languagelist.add("Sindhi-sd"); languagelist.add("Sinhalese-si"); languagelist.add("Siswati-ss");
        languagelist.add("Slovak-sk");
        languagelist.add("Slovenian-sl"); languagelist.add("Somali-so"); languagelist.add("Southern Ndebele-nr"); languagelist.add("Sundanese-su");
        languagelist.add("Swahili (Kiswahili)-sw");
        languagelist.add("Swati-ss"); languagelist.add("Swedish-sv"); languagelist.add("Tagalog-tl"); languagelist.add("Tahitian-ty");
        languagelist.add("Tajik-tg");
        languagelist.add("Tamil-ta"); languagelist.add("Tatar-tt"); languagelist.add("Telugu-te"); languagelist.add("Thai-th");
        languagelist.add("Tibetan-bo");
        languagelist.add("Tigrinya-ti"); languagelist.add("Tonga-to"); languagelist.add("Tsonga-ts"); languagelist.add("Turkmen-tk");
        languagelist.add("Twi-tw");
        languagelist.add("Uyghur-ug"); languagelist.add("Ukrainian-uk"); languagelist.add("Urdu-ur"); languagelist.add("Uzbek-uz");
        languagelist.add("Venda-ve");
        languagelist.add("Vietnamese-vi"); languagelist.add("Volapük-vo"); languagelist.add("Wallon-wa"); languagelist.add("Welsh-cy");
        languagelist.add("Wolof-wo");
        languagelist.add("Western Frisian-fy"); languagelist.add("Xhosa-xh"); languagelist.add("Yiddish-yi, ji"); languagelist.add("Yoruba-yo");
        languagelist.add("Zhuang, Chuang-za"); languagelist.add("Zulu-zu");
    }



    /**
     * Without a call to super, the back key has no effect on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is closed when the screen is paused; a register callback that completes later
        // dismisses it again or starts the next write.
        pd.dismiss();


    }

    /**
     * Only clears the error look: once the field has any text it gets the normal background, but
     * emptying it again leaves the background unchanged until the next register click.
     */
    public void setbackgroundofedittext(EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editText.getText().toString().isEmpty()) editText.setBackgroundResource(R.drawable.edittext_normal_background);
            }
        });
    }

    /**
     * onTextChanged sets the error or normal background from the email pattern on each edit, so an
     * empty or partial address shows red and a matching one shows normal; afterTextChanged sets
     * normal again when valid.
     */
    public void setbackgroundforemail(EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isEmailValid(s)) editText.setBackgroundResource(R.drawable.edittext_error_background);
                else editText.setBackgroundResource(R.drawable.edittext_normal_background);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isEmailValid(editable)) editText.setBackgroundResource(R.drawable.edittext_normal_background);
            }
        });
    }

    /**
     * Uses the field length with the same six-character limit as the register checks: five
     * characters show red and six show normal.
     */
    public void setbackgroundforpassword(EditText password){
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (password.length() <6) password.setBackgroundResource(R.drawable.edittext_error_background);
                 else password.setBackgroundResource(R.drawable.edittext_normal_background);


            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (password.length() >=6) password.setBackgroundResource(R.drawable.edittext_normal_background);
            }
        });
    }
}
