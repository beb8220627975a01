/*
 * Shows one staff member's full contact record and lets the user act on it. onCreate runs
 * initViews, initListeners and initData in that order. The listeners are attached before any data
 * arrives, but they read their values only when tapped. By then, initData has filled the text
 * views and person_address from the intent extras. RecyclerViewAdapter_People and
 * RecyclerViewAdapterByName put those extras in under the same keys. Tapping the office or
 * residence card opens the dialer with that card's text. Tapping the address card starts
 * navigation in the maps app, and the back image closes the screen.
 */
package in.mirenix.telephonedirectory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Person_Details extends AppCompatActivity {

    Toolbar mActionBarToolbar;
    TextView personName,personDesignation,ext,officePhone,residencePhone,address,voip,fax,extra_info;
    TextView toolbar_title_personDetails;
    String person_Name,person_Designation,person_ext,person_address,person_voip,person_extra_info;
    /**
     * Office, residence and fax numbers arrive as lists because one person can have several;
     * initData joins each list into a single text view.
     */
    ArrayList<String> person_officePhone;
    ArrayList<String> person_residencePhone;
    ArrayList<String> person_fax;
    CardView cardview_office_phone,cardview_residence_phone,cardview_address;
    ImageView back_PersonDetail_activity;
    String TAG = "hello";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person__details);

        initViews();
        initListeners();
        initData();

    }

    private void initViews(){

        mActionBarToolbar = (Toolbar)findViewById(R.id.toolbar_person_details);
        personName = (TextView)findViewById(R.id.person_detail_name);
        personDesignation = (TextView)findViewById(R.id.person_detail_designation);
        ext = (TextView)findViewById(R.id.person_detail_ext);
        officePhone = (TextView)findViewById(R.id.Office_Phone);
        residencePhone = (TextView)findViewById(R.id.Residence_Phone);
        address = (TextView)findViewById(R.id.Address);
        voip = (TextView)findViewById(R.id.Voip) ;
        fax = (TextView)findViewById(R.id.Fax);
        extra_info = (TextView) findViewById(R.id.Extra_info);
        toolbar_title_personDetails = (TextView) findViewById(R.id.toolbar_title);

        cardview_office_phone=(CardView)findViewById(R.id.card_person_detail_Office_Phone);
        cardview_residence_phone = (CardView)findViewById(R.id.card_person_detail_Residence_Phone);
        cardview_address = (CardView)findViewById(R.id.card_person_detail_Address);
        back_PersonDetail_activity=(ImageView)findViewById(R.id.back);
  }

    private void initListeners(){

        cardview_office_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URI is built from the displayed text, not from the list, so it carries every
                // joined number exactly as shown, for example "tel:111, 222". ACTION_DIAL only
                // opens the dialer with the number filled in; it does not place the call.
                Uri callIntentUri  = Uri.parse ("tel:"+officePhone.getText());
                Intent callIntent  = new Intent(Intent.ACTION_DIAL, callIntentUri );
                startActivity(callIntent);
            }
        });

        cardview_residence_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri callIntentUri  = Uri.parse ("tel:"+residencePhone.getText());
                Intent callIntent  = new Intent(Intent.ACTION_DIAL, callIntentUri );
                startActivity(callIntent);
            }
        });

        cardview_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // person_address is used as it stands, with a fixed city name appended, and is not
                // URL-encoded. A null address turns into the text "null" by string concatenation.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + person_address + " Chandigarh ");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // setPackage limits the intent to the maps app. On a device without that app,
                // startActivity throws ActivityNotFoundException.
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        });

        back_PersonDetail_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData(){

        // Each key must match exactly what the adapters put into the intent. A missing key makes
        // getStringExtra or getStringArrayListExtra return null.
        person_Name=getIntent().getStringExtra("Person_name");
        person_Designation=getIntent().getStringExtra("Person_designation");
        person_ext=getIntent().getStringExtra("Ext");
        person_officePhone=getIntent().getStringArrayListExtra("Office_phone");
        person_residencePhone=getIntent().getStringArrayListExtra("Residence_phone");
        person_address=getIntent().getStringExtra("Address");
        person_voip=getIntent().getStringExtra("VOIP");
        person_fax=getIntent().getStringArrayListExtra("Fax");
        person_extra_info=getIntent().getStringExtra("Extra_info");

        setSupportActionBar(mActionBarToolbar);
        // Hides the default title so that only the custom toolbar_title text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title_personDetails.setText("Officer Detail");

        personName.setText(person_Name);
        personDesignation.setText(person_Designation);
        ext.setText(person_ext);
        // Each pass adds the next number after a comma, so ["111", "222"] shows "111, 222"; a
        // dialer reads the comma as a pause and takes the first number. An empty list leaves the
        // layout's text in place. The same holds for the residence and fax loops, and all three
        // lists must be non-null for size() to be called.
        for(int i =0; i<person_officePhone.size();i++){
            officePhone.setText(i == 0 ? person_officePhone.get(i) : officePhone.getText() + ", " + person_officePhone.get(i));
        }
         for(int k=0;k<person_residencePhone.size();k++){
             residencePhone.setText(k == 0 ? person_residencePhone.get(k) : residencePhone.getText() + ", " + person_residencePhone.get(k));
         }
         address.setText(person_address);
         voip.setText(person_voip);
         for(int j=0;j<person_fax.size();j++){
             fax.setText(j == 0 ? person_fax.get(j) : fax.getText() + ", " + person_fax.get(j));
         }
         extra_info.setText(person_extra_info);

        // Logs the office list through ArrayList's toString, for example [111, 222], under the tag
        // held in TAG.
        Log.d(TAG, "initData: "+ person_officePhone);


    }
}
