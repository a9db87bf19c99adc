/*
 * Runs a start screen that forwards a signed-in user to MainActivity, or, with nobody signed in,
 * shows login and register choices after two seconds. For a signed-in user, onStart reads a
 * per-user rating record through DbHelper and sets AppValues.oylamaistenmelimi from the stored
 * rate and the days since the stored day, creating the record on first visit. It then counts the
 * user's children under the Firebase "Views" path into AppValues.viewListCount, and only then
 * opens MainActivity.
 */
package my.renvero.firstproject;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import my.renvero.firstproject.Database.DbHelper;

public class  StartActivity extends AppCompatActivity {

    Button login, register;
    TableRow hr1, hr2;
    FirebaseUser firebaseUser;
    /**
     * Holds the stored rate at index 0 and the stored day at index 1; it is replaced by an empty
     * list on every onStart.
     */
    ArrayList<String> dbresult;

    /**
     * Runs once when the class loads, so disk persistence is enabled before any getReference call
     * here, as Firebase requires.
     */
    static
    {FirebaseDatabase.getInstance().setPersistenceEnabled(true);}

    /**
     * Skipping the superclass call leaves back presses unhandled, so the back button does nothing
     * on this screen.
     */
    @Override
    public void onBackPressed(){
    }

    @Override
    protected void onStart() {
        super.onStart();
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        dbresult = new ArrayList<>();

        // With nobody signed in, nothing below runs and the screen keeps the buttons set up in
        // onCreate.
        if (firebaseUser != null)
        {
            //check rates
            int rateDBvalueInt = 0;
            int checktime = 0;
            DbHelper Db = new DbHelper(this);
            //----------------------
            if (Db.rateExists(firebaseUser.getUid()))
            {
                dbresult = Db.getRatefromDB(firebaseUser.getUid());
                rateDBvalueInt = Integer.parseInt(dbresult.get(0)); //rate value stored in database
                // Today is passed first, so a day stored three days ago gives 3.
                checktime = getCalculatedGapDays(getCalculatedDate(0), dbresult.get(1)); //get time span between reasked date

                //if every thing is fine, we make a check for rate section
                //----------------------
                if (rateDBvalueInt >= 4)
                {
                    //already rated 4star or more
                    AppValues.oylamaistenmelimi = false;
                }
                else if (rateDBvalueInt == 0 && checktime >= 2)
                {
                    //first time (2 days later)
                    AppValues.oylamaistenmelimi = true;
                }
                else if ((rateDBvalueInt == 3 || rateDBvalueInt == 2 || rateDBvalueInt == 1) && checktime >= 10)
                {
                    //ask rate again after 10 days
                    AppValues.oylamaistenmelimi = true;
                }
                else
                {
                    // Reached for rate 0 within two days, rates 1 to 3 within ten days, or a
                    // negative rate; rate 2 with a gap of 12 sets true above, while a gap of 5
                    // lands here.
                    AppValues.oylamaistenmelimi = false;
                }
            }
            else
            { //first time entering in app
                // The record starts at today with rate "0", so the first prompt comes two days
                // later; the flag is not assigned on this path and keeps its earlier value.
                Db.registerRate(getCalculatedDate(0), "0", firebaseUser.getUid());
            }
            //----------------------
            Db.close();

            //get viewlistcount from firebase
            FirebaseDatabase.getInstance().getReference("Views").child(firebaseUser.getUid()).
                    addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    AppValues.viewListCount = dataSnapshot.getChildrenCount();

                    // Navigation waits for this callback, so a signed-in user stays here until the
                    // read completes; finish removes this screen from the back stack.
                    Intent start = new Intent(StartActivity.this, MainActivity.class);
                    start.putExtra("isFrom", "0");
                    startActivity(start);
                    finish();
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        hr1 = findViewById(R.id.hr);
        hr2 = findViewById(R.id.hr_2);
        login = findViewById(R.id.login);
        register = findViewById(R.id.register);
        // All four views start hidden and only the delayed runnable below reveals them.
        login.setVisibility(View.GONE);
        register.setVisibility(View.GONE);
        hr1.setVisibility(View.GONE);
        hr2.setVisibility(View.GONE);

        //show buttons after 2 seconds
        new Handler().postDelayed(new Runnable() {
            public void run() {
                login.setVisibility(View.VISIBLE);
                register.setVisibility(View.VISIBLE);
                hr1.setVisibility(View.VISIBLE);
                hr2.setVisibility(View.VISIBLE);
            }
        }, 2000);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //sign in already used
                AppValues.viewListCount = 0;
                // viewListCount is zeroed before leaving, as it is for register.
                startActivity(new Intent(StartActivity.this, LoginActivity.class));
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //register
                AppValues.viewListCount = 0;
                startActivity(new Intent(StartActivity.this, RegisterActivity.class));
            }
        });
    }

    /**
     * Returns the device-local day shifted by addDay days in the dd/MM/yyyy form the rating record
     * stores; only 0 is passed here, giving today.
     */
    public String getCalculatedDate(int addDay) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
        cal.add(Calendar.DAY_OF_YEAR, addDay);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Returns finaldate minus initialdate in whole days, negative when finaldate is earlier, and 0
     * if either string fails to parse, since differenceDates keeps its starting value.
     */
    public int getCalculatedGapDays(String finaldate, String initialdate) {
        //gap between datas
        String DATE_FORMAT = "dd/MM/yyyy";
        Date d1 = null;
        Date d2 = null;
        long differenceDates = 0;

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.ITALY);
            // Days parsed as UTC midnights are whole days apart, daylight saving or not.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            d1 = dateFormat.parse(finaldate);
            d2 = dateFormat.parse(initialdate);

            //in milliseconds
            long diff = d1.getTime() - d2.getTime();

            // Converting to days truncates: parsing 05/01/2024 and 01/01/2024 gives 4.
            differenceDates = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {

        }

        return (int) differenceDates;
    }


}
