/*
 * A filter dialog for online search with three searchable spinners: sex, language and country.
 * Each spinner is filled from a hard-coded list, and its initial selection is read from indices
 * kept in static AppValues fields. Every pick is written straight back to AppValues, both as the
 * chosen text and as its position. Apply then relaunches MainActivity with "isFrom" set to 3, so
 * the screen can read those values. Cancel only closes the dialog. Picks made before Cancel stay
 * in AppValues, because the listeners store each choice as soon as it happens.
 */
package my.renvero.firstproject.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;

import my.renvero.firstproject.AppValues;
import my.renvero.firstproject.MainActivity;
import my.renvero.firstproject.R;

public class DialogBox extends AppCompatDialogFragment {
    /**
     * These are per-instance defaults of "All". The listeners below store the selection in the
     * AppValues fields of the same names, not in these.
     */
    String searchSexDialog="All", searchDilDialog="All", searchCountryDialog="All";
    /**
     * The spinners are bound from the inflated layout in onCreateDialog and given their adapters
     * there. They exist only once that method has run.
     */
    private SearchableSpinner sexDialog, dilDialog, countryDialog;
    /**
     * Each list's order fixes the position of every entry. AppValues stores positions, not just
     * text, so reordering, inserting or removing entries makes a saved index point at a different
     * item the next time the dialog opens.
     */
    private ArrayList<String> languagelist;
    private ArrayList<String> countryList;
    private ArrayList<String> sexList;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // getActivity() is the host activity. onCreateDialog runs while the fragment is attached,
        // so the builder and the inflater below both use it as their context.
        AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());

        LayoutInflater inflater= getActivity().getLayoutInflater();
        // The parent is null because AlertDialog supplies the container later through
        // setView(view). The layout is not attached to any view group here.
        View view=inflater.inflate(R.layout.layout_dialog,null);

        // All three lookups must find SearchableSpinner views in layout_dialog. A missing id would
        // leave the field null and make the setAdapter calls below fail.
        sexDialog = view.findViewById(R.id.search_sex_spinner_online_dialog);
        dilDialog = view.findViewById(R.id.search_language_spinner_online_dialog);
        countryDialog = view.findViewById(R.id.search_country_spinner_online_dialog);

        //spinner lists
        languagelist = new ArrayList<>();
        countryList= new ArrayList<>();
        sexList = new ArrayList<>();

        // The lists must be filled before the adapters are built and before setSelection runs.
        // Otherwise the spinners would start with no items and the stored positions would have
        // nothing to select.
        addLanguagesToArrayDialog();
        addCountryToArrayDialog();
        addSexToArrayDialog();
        // Each adapter wraps its list as-is and shows each string in the platform's
        // simple_spinner_dropdown_item row. The item at a position is exactly the list entry at
        // that index.
        ArrayAdapter<String> sppiner_adapterDIL = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, languagelist);
        ArrayAdapter<String> sppiner_adapterCOUNTRY = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, countryList);
        ArrayAdapter<String> sppiner_adapterSEX = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, sexList);
        // Adapters are attached before the setSelection calls, because selecting a position needs
        // the items to be present.
        dilDialog.setAdapter(sppiner_adapterDIL);
        countryDialog.setAdapter(sppiner_adapterCOUNTRY);
        sexDialog.setAdapter(sppiner_adapterSEX);
        // The dialog opens on the choices made before, so its first selection keeps them.
        sexDialog.setSelection(AppValues.onlinegender);
        // This assumes AppValues.onlinlanguage is a valid index into languagelist. The language
        // listener only ever writes positions reported by this same spinner, so values saved by
        // this dialog stay in range while the list is unchanged.
        dilDialog.setSelection(AppValues.onlinlanguage);
        // The country index follows the same rule, pairing AppValues.onlinecountryr with
        // countryList positions.
        countryDialog.setSelection(AppValues.onlinecountryr);

        // The listeners are attached after setSelection. The first callback therefore reports the
        // restored position and writes back the same text and index.
        sexDialog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item at a position is the String from sexList, so toString() yields the
                // label itself. For example, position 2 gives "Female" and stores onlinegender =
                // 2. The next time the dialog opens, setSelection(2) shows "Female" again.
                AppValues.searchSexDialog = parent.getItemAtPosition(position).toString();
                // Android spinners report their first selection once laid out: the stored one,
                // so opening the dialog leaves this pair as it was.
                AppValues.onlinegender=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Only the text is reset to "All" here. AppValues.onlinegender keeps its last
                // position, so a reopened dialog may select something other than "All".
                AppValues.searchSexDialog = "All";

            }
        });

        dilDialog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen language name becomes the filter text. Picking position 1 stores
                // "English" and onlinlanguage = 1; position 0 stores "All".
                AppValues.searchDilDialog = parent.getItemAtPosition(position).toString();
                AppValues.onlinlanguage=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // As with sex, the text falls back to "All" while the saved index
                // AppValues.onlinlanguage is left untouched.
                AppValues.searchDilDialog = "All";

            }
        });

        countryDialog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen country name becomes the filter text and its position is saved
                // alongside it. For example, picking "Andorra" at position 1 stores "Andorra" and
                // onlinecountryr = 1.
                AppValues.searchCountryDialog = parent.getItemAtPosition(position).toString();
                AppValues.onlinecountryr = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // The country text resets to "All" but AppValues.onlinecountryr keeps its last
                // value.
                AppValues.searchCountryDialog = "All";
            }
        });


        // The inflated view with its three spinners becomes the dialog body. The title and both
        // buttons come from string resources.
        builder.setView(view)
                .setTitle(R.string.online_filter_title)
                .setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
                    // The body is empty. AlertDialog closes itself after a button click, so Cancel
                    // just dismisses, and whatever the listeners already stored in AppValues
                    // remains.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.APPLY, new DialogInterface.OnClickListener() {
                    // Apply applies no filters itself. It relies on the AppValues fields the
                    // listeners have already filled and hands over to MainActivity.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // getContext() is the host activity while the dialog is showing. The
                        // intent targets MainActivity explicitly, so the search screen is launched
                        // anew with the current filters.
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        // The value 3 is passed twice: as the "isFrom" intent extra and in the
                        // static AppValues.isFrom. MainActivity can read it either from the intent
                        // or from AppValues.
                        intent.putExtra("isFrom",3);
                        AppValues.isFrom=3;
                        // startActivity is called on the fragment, which forwards to its host
                        // activity. Both the new activity and the dialog's closing happen after
                        // this click handler returns.
                        startActivity(intent);
                    }
                });
        // The AlertDialog is returned to the DialogFragment machinery, which shows it. This method
        // does not call show() itself.
        return builder.create();
    }
//******************************************************************************************
//                          Adding language to the array
//******************************************************************************************
    private void addLanguagesToArrayDialog()
    {

        // Position 0 is "All", matching the fallback text used in onNothingSelected. The next ten
        // entries come before the alphabetical run. "Chinese" is added here at index 9 and again
        // among the C entries, so the two positions store different indices but the same filter
        // text.
        languagelist.add("All"); languagelist.add("English");languagelist.add("Spanish"); languagelist.add("Arabic");languagelist.add("Korean");languagelist.add("German");languagelist.add("French");languagelist.add("Portuguese");
        // The alphabetical run starts at index 11 with "Abkhazian". Any index saved in
        // AppValues.onlinlanguage counts from the start of this whole sequence.
        languagelist.add("Turkish");languagelist.add("Chinese");languagelist.add("Japanese");languagelist.add("Abkhazian"); languagelist.add("Afar");languagelist.add("Afrikaans");
        languagelist.add("Akan"); languagelist.add("Albanian"); languagelist.add("Amharic");
        languagelist.add("Aragonese"); languagelist.add("Armenian");languagelist.add("Assamese"); languagelist.add("Avaric"); languagelist.add("Avestan"); languagelist.add("Aymara"); languagelist.add("Azerbaijani");
        languagelist.add("Bambara"); languagelist.add("Bashkir"); languagelist.add("Basque"); languagelist.add("Belarusian"); languagelist.add("Bengali"); languagelist.add("Bihari");
        languagelist.add("Bislama"); languagelist.add("Bosnian");languagelist.add("Breton"); languagelist.add("Bulgarian");languagelist.add("Burmese");
        languagelist.add("Catalan");languagelist.add("Chamorro");languagelist.add("Chechen"); languagelist.add("Chichewa");languagelist.add("Chinese");languagelist.add("Chuvash");
        languagelist.add("Cornish"); languagelist.add("Corsican");languagelist.add("Cree"); languagelist.add("Croatian");languagelist.add("Czech");
        languagelist.add("Danish"); languagelist.add("Divehi"); languagelist.add("Dutch"); languagelist.add("Dzongkha");
        languagelist.add("Esperanto"); languagelist.add("Estonian"); languagelist.add("Ewe");
        languagelist.add("Faroese"); languagelist.add("Fijian"); languagelist.add("Finnish"); languagelist.add("Fula");
        languagelist.add("Galician"); languagelist.add("Gaelic"); languagelist.add("Georgian"); languagelist.add("Greek"); languagelist.add("Greenlandic"); languagelist.add("Guarani"); languagelist.add("Gujarati");
        languagelist.add("Haitian Creole"); languagelist.add("Hausa"); languagelist.add("Hebrew"); languagelist.add("Herero"); languagelist.add("Hindi"); languagelist.add("Hiri Motu"); languagelist.add("Hungarian");
        languagelist.add("Icelandic"); languagelist.add("Ido"); languagelist.add("Igbo"); languagelist.add("Indonesian"); languagelist.add("Interlingua"); languagelist.add("Interlingue"); languagelist.add("Inuktitut");
        languagelist.add("Inupiak"); languagelist.add("Irish"); languagelist.add("Italian");
        languagelist.add("Javanese");
        languagelist.add("Kalaallisut"); languagelist.add("Kannada"); languagelist.add("Kanuri"); languagelist.add("Kashmiri"); languagelist.add("Kazakh"); languagelist.add("Khmer"); languagelist.add("Kikuyu");
        languagelist.add("Kinyarwanda"); languagelist.add("Kirundi"); languagelist.add("Kyrgyz"); languagelist.add( "Komi"); languagelist.add( "Kongo"); languagelist.add( "Kurdish"); languagelist.add( "Kwanyama");
        // Each call appends exactly one entry, including multi-word names such as "Luganda,
        // Ganda". The comma is part of a single label, not a separator.
        languagelist.add("Lao"); languagelist.add( "Latin"); languagelist.add( "Latvian"); languagelist.add( "Limburgish"); languagelist.add( "Lingala"); languagelist.add( "Lithuanian"); languagelist.add( "Luga"); languagelist.add( "Luganda, Ganda"); languagelist.add( "Luxembourgish");
        languagelist.add("Manx"); languagelist.add( "Macedonian"); languagelist.add( "Malagasy"); languagelist.add( "Malay"); languagelist.add( "Malayalam"); languagelist.add( "Maltese"); languagelist.add( "Maori");
        languagelist.add("Marathi"); languagelist.add( "Marshallese"); languagelist.add( "Moldavian"); languagelist.add( "Mongolian");
        languagelist.add("Nauru"); languagelist.add( "Navajo"); languagelist.add( "Ndonga"); languagelist.add( "Northern Ndebele"); languagelist.add( "Nepali"); languagelist.add( "Norwegian"); languagelist.add( "Nuosu");
        languagelist.add("Occitan"); languagelist.add( "Ojibwe"); languagelist.add( "Oriya"); languagelist.add( "Oromo"); languagelist.add( "Ossetian");
        // Non-ASCII labels such as "Pāli" are stored and shown exactly as written. The filter text
        // passed on is this exact string.
        languagelist.add("Pāli"); languagelist.add( "Pashto"); languagelist.add( "Persian"); languagelist.add( "Polish"); languagelist.add( "Punjabi");
        languagelist.add("Quechua");
        languagelist.add("Romansh"); languagelist.add( "Romanian"); languagelist.add( "Russian");
        languagelist.add("Sami"); languagelist.add( "Samoan"); languagelist.add( "Sango"); languagelist.add( "Sanskrit"); languagelist.add( "Serbian"); languagelist.add( "Serbo"); languagelist.add( "Sesotho");
        languagelist.add("Setswana"); languagelist.add( "Shona"); languagelist.add( "Sichuan Yi"); languagelist.add( "Sindhi"); languagelist.add( "Sinhalese"); languagelist.add( "Siswati"); languagelist.add( "Slovak");
        languagelist.add("Slovenian"); languagelist.add( "Somali"); languagelist.add( "Southern Ndebele"); languagelist.add( "Sundanese"); languagelist.add( "Swahili"); languagelist.add( "Swati"); languagelist.add( "Swedish");
        languagelist.add("Tagalog");
        languagelist.add("Tahitian"); languagelist.add( "Tajik"); languagelist.add( "Tamil"); languagelist.add( "Tatar"); languagelist.add( "Telugu"); languagelist.add( "Thai"); languagelist.add( "Tibetan");
        languagelist.add("Tigrinya");
        languagelist.add("Tonga");
        languagelist.add("Tsonga");
        languagelist.add("Turkmen");
        languagelist.add("Twi");
        languagelist.add("Uyghur");
        // The list ends with "Zulu" after these last groups. Appending new entries at the end
        // keeps every earlier saved index pointing at the same language.
        languagelist.add("Ukrainian"); languagelist.add( "Urdu"); languagelist.add( "Uzbek");
        languagelist.add("Venda"); languagelist.add( "Vietnamese"); languagelist.add( "Volapük");
        languagelist.add("Wallon"); languagelist.add( "Welsh"); languagelist.add( "Wolof"); languagelist.add( "Western Frisian");
        languagelist.add("Xhosa");
        languagelist.add("Yiddish"); languagelist.add( "Yoruba");
        languagelist.add("Zhuang");  languagelist.add( "Zulu");


    }

    //*******************************************************************************
    //                          Adding country to the array
    //*******************************************************************************

    private void addCountryToArrayDialog()
    {


        // As in the other lists, index 0 is "All". The rest follow insertion order rather than
        // strict name order, and each entry's position is what AppValues.onlinecountryr records.
        countryList.add("All");
        countryList.add("Andorra"); countryList.add("United Arab Emirates"); countryList.add("Afghanistan");
        countryList.add("Antigua and Barbuda"); countryList.add("Anguilla"); countryList.add("Albania"); countryList.add("Armenia");
        countryList.add("Angola"); countryList.add("Antarctica"); countryList.add("Argentina"); countryList.add("American Samoa");
        countryList.add("Austria"); countryList.add("Australia"); countryList.add("Aruba"); countryList.add("Aland Islands");
        countryList.add("Azerbaijan");
        countryList.add("Bosnia And Herzegovina"); countryList.add("Barbados"); countryList.add("Bangladesh"); countryList.add( "Belgium"); countryList.add("Burkina Faso");
        countryList.add("Bulgaria"); countryList.add("Bahrain");
        countryList.add("Burundi"); countryList.add("Benin");countryList.add( "Saint Barthélemy"); countryList.add("Bermuda"); countryList.add("Brunei Darussalam");
        countryList.add("Bolivia"); countryList.add( "Brazil"); countryList.add("Bahamas"); countryList.add("Bhutan");countryList.add( "Botswana"); countryList.add("Belarus"); countryList.add("Belize");
        // "Congo" is added twice in this group, at different positions. Either choice stores the
        // text "Congo", but each keeps its own index.
        countryList.add("Canada"); countryList.add("Cocos"); countryList.add("Congo");countryList.add( "Central African Republic");countryList.add( "Congo"); countryList.add("Switzerland");
        countryList.add("Cote"); countryList.add("Cook Islands"); countryList.add("Chile"); countryList.add("Cameroon"); countryList.add("China");
        countryList.add("Colombia"); countryList.add("Costa Rica");
        countryList.add("Cuba"); countryList.add("Cape Verde"); countryList.add("Curacao"); countryList.add( "Christmas Island");countryList.add("Cyprus");countryList.add("Czech Republic");countryList.add("Germany");countryList.add("Djibouti");
        countryList.add("Denmark"); countryList.add("Dominica"); countryList.add("Dominican Republic");
        countryList.add("Algeria"); countryList.add("Ecuador"); countryList.add("Estonia"); countryList.add("Egypt"); countryList.add("Eritrea"); countryList.add("Spain");
        countryList.add("Ethiopia");
        countryList.add("Finland"); countryList.add("Fiji"); countryList.add("Falkland Islands"); countryList.add( "Micronesia");
        countryList.add("Faro Islands"); countryList.add("France");
        countryList.add("Gabon"); countryList.add("United Kingdom"); countryList.add("Grenada"); countryList.add("Georgia");
        countryList.add("French Guyana"); countryList.add("Guernsey"); countryList.add("Ghana"); countryList.add("Gibraltar");
        // "Guinea" is added here and again two lines below. Both positions give the same filter
        // text.
        countryList.add("Greenland"); countryList.add("Gambia"); countryList.add("Guinea"); countryList.add("Guadeloupe");
        countryList.add( "Equatorial Guinea"); countryList.add("Greece"); countryList.add("Guatemala"); countryList.add("Guam");
        countryList.add("Guinea"); countryList.add("Guyana");
        countryList.add("Hong Kong"); countryList.add("Honduras"); countryList.add("Croatia"); countryList.add("Haiti");
        countryList.add("Hungary");
        countryList.add("Indonesia"); countryList.add("Ireland"); countryList.add("Israel"); countryList.add("Isle Of Man");
        countryList.add("Iceland"); countryList.add("India"); countryList.add("British Indian Ocean Territory");
        countryList.add("Iraq"); countryList.add("Iran"); countryList.add("Italy");
        countryList.add("Jersey"); countryList.add("Jamaica"); countryList.add("Jordan"); countryList.add("Japan");
        countryList.add("Kenya");countryList.add( "Kyrgyzstan");countryList.add( "Cambodia"); countryList.add("Kiribati");
        countryList.add("Comoros"); countryList.add("Saint Kitts and Nevis"); countryList.add("North Korea"); countryList.add("South Korea");
        countryList.add("Kuwait"); countryList.add("Cayman Islands"); countryList.add("Kazakhstan");
        countryList.add("Lao People"); countryList.add("Lebanon"); countryList.add("Saint Lucia"); countryList.add("Liechtenstein");
        countryList.add("Sri Lanka"); countryList.add("Liberia"); countryList.add("Lesotho"); countryList.add("Lithuania");
        countryList.add("Luxembourg"); countryList.add("Latvia"); countryList.add("Libya");
        countryList.add("Morocco");countryList.add( "Monaco");countryList.add( "Moldova");countryList.add( "Montenegro");
        countryList.add("Saint Martin"); countryList.add("Madagascar"); countryList.add("Marshall Islands"); countryList.add("Macedonia");
        countryList.add("Mali"); countryList.add("Myanmar"); countryList.add("Mongolia"); countryList.add("Macau");
        countryList.add("Northern Mariana Islands"); countryList.add("Martinique"); countryList.add("Mauritania"); countryList.add("Montserrat");
        countryList.add("Malta"); countryList.add("Mauritius"); countryList.add("Maldives"); countryList.add("Malawi");
        countryList.add("Mexico"); countryList.add("Malaysia"); countryList.add("Mozambique"); countryList.add("Namibia");
        countryList.add("New Caledonia"); countryList.add("Niger"); countryList.add("Norfolk Islands"); countryList.add("Nigeria");
        countryList.add("Nicaragua"); countryList.add("Netherlands"); countryList.add("Norway"); countryList.add("Nepal");
        countryList.add("Nauru"); countryList.add("Niue");
        countryList.add("New Zealand");
        countryList.add("Oman");
        countryList.add("Panama"); countryList.add("Peru");  countryList.add("French Polynesia"); countryList.add("Papua New Guinea");
        countryList.add("Philippines"); countryList.add("Pakistan"); countryList.add("Poland");countryList.add( "Saint Pierre And Miquelon");
        countryList.add("Pitcairn Islands"); countryList.add("Puerto Rico"); countryList.add("Palestine"); countryList.add("Portugal");
        countryList.add("Palau"); countryList.add("Paraguay"); countryList.add("Qatar"); countryList.add("Réunion");
        countryList.add("Romania"); countryList.add("Serbia"); countryList.add("Russian Federation"); countryList.add("Rwanda");
        countryList.add("Saudi Arabia"); countryList.add("Solomon Islands");countryList.add( "Seychelles");
        countryList.add("Sudan"); countryList.add("Sweden"); countryList.add("Singapore"); countryList.add("Saint Helena");
        countryList.add("Slovenia"); countryList.add("Slovakia"); countryList.add("Sierra Leone");
        countryList.add("San Marino"); countryList.add("Senegal"); countryList.add("Somalia"); countryList.add("Suriname");
        countryList.add("South Sudan"); countryList.add("Sao Tome And Principe"); countryList.add("El Salvador"); countryList.add("Sint Maarten");
        countryList.add("Syrian Arab Republic"); countryList.add("Swaziland");
        countryList.add("Turks and Caicos Islands"); countryList.add("Chad"); countryList.add("Togo"); countryList.add("Thailand");
        countryList.add("Tajikistan"); countryList.add("Tokelau"); countryList.add("Timor"); countryList.add("Turkmenistan");
        countryList.add("Tunisia"); countryList.add("Tonga"); countryList.add("Turkey"); countryList.add("Trinidad");
        countryList.add("Tuvalu"); countryList.add("Taiwan"); countryList.add("Tanzania");
        countryList.add("Ukraine"); countryList.add("Uganda"); countryList.add("United States"); countryList.add("Uruguay");
        countryList.add("Uzbekistan"); countryList.add("Holy See"); countryList.add("Venezuela");countryList.add("British Virgin Islands");
        countryList.add("US Virgin Islands"); countryList.add("Vietnam");
        countryList.add("Vanuatu"); countryList.add("Wallis And Futuna"); countryList.add("Samoa");countryList.add("Kosovo");
        countryList.add("Yemen"); countryList.add("Mayotte");
        // "Zimbabwe" closes the list. New countries added after it leave all saved country indices
        // valid, while inserting earlier would shift them.
        countryList.add("South Africa"); countryList.add("Zambia"); countryList.add("Zimbabwe");

    }

    //******************************************************************************************************
    //                                                   Sex Array
    //******************************************************************************************************
    private void addSexToArrayDialog()
    {
        // Positions 0, 1 and 2 are "All", "Male" and "Female". AppValues.onlinegender must hold
        // one of these three values for the selection to line up.
        sexList.add("All"); sexList.add("Male"); sexList.add("Female");

    }









}
