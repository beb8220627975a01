/*
 * Shows every person from all directory categories in one flat list that can be searched by name.
 * onCreate checks once whether a mobile or Wi-Fi network is connected, then starts GetPeople. When
 * online, GetPeople fetches the directory JSON and stores it as row 1 of Offline_DB; when offline,
 * it reads that stored row back instead. The parsed persons are appended to byNamePersonsLists,
 * which onPostExecute hands to RecyclerViewAdapterByName. The search box watcher filters that same
 * shared list on each keystroke, so it has nothing to show until the task has filled the list.
 */
package in.mirenix.telephonedirectory;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ByNameListActivity extends AppCompatActivity {
    private static String LOG_TAG = "ByNameActivity";
    private RecyclerView byNameRecyclrView;
    private RecyclerView.Adapter byNameAdapter;
    private RecyclerView.LayoutManager byNameLayoutManager;
    /**
     * Master list of every parsed person across all categories. Only GetPeople.doInBackground
     * appends to it; the search filter only reads it and builds new lists, so clearing the search
     * can always restore the full set.
     */
    private ArrayList<CategoryModel.Persons> byNamePersonsLists;
    private String TAG = ByNameListActivity.class.getSimpleName();
    /**
     * Set once in onCreate before the task starts; true selects the fetch-and-store path in
     * doInBackground and false selects the stored-database path.
     */
    boolean connected = false;
    Toolbar mActionBarToolbar;
    TextView toolbar_title_byNameActivity;
    EditText inputSearch_byNameActivity;
    ImageView back_byNameActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_by_name_list);

        //toolbar code
        mActionBarToolbar = (Toolbar) findViewById(R.id.tool_bar_byNameActivity);
        toolbar_title_byNameActivity = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(mActionBarToolbar);
        // Hides the default action bar title so that only the custom TextView title is visible.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title_byNameActivity.setText("Hry. Govt. Telephone Directory");
        back_byNameActivity =(ImageView) findViewById(R.id.back);
        back_byNameActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        byNamePersonsLists = new ArrayList<>();
        byNameRecyclrView = (RecyclerView) findViewById(R.id.recyclerView_byNameActivity);
        inputSearch_byNameActivity=(EditText)findViewById(R.id.inputSearch_byNameActivity);
        // Lets the RecyclerView skip re-measuring itself when the adapter contents change.
        byNameRecyclrView.setHasFixedSize(true);


        //loading json code offline and online mode
        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Counts as online only if a mobile or Wi-Fi NetworkInfo exists and is CONNECTED; either
        // one can be null on a device without that interface, hence the null checks. The state is
        // read only here, so a network change after onCreate does not alter which path the task
        // takes.
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
            //we are connected to a network
            connected = true;

        } else {
            connected = false;

        }
        // The task must start after connected is set, because doInBackground reads it. The
        // listener is attached right away, so typing before loading finishes filters an empty
        // list.
        new GetPeople().execute();
        addTextListener();
    }
    /**
     * Registers a watcher that rebuilds the visible list on every text change; only onTextChanged
     * does any work.
     */
    public void addTextListener(){

        inputSearch_byNameActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence query, int i, int i2, int i3) {


                // Lowercasing both the query and each name makes the match case-insensitive; for
                // example "SHA" matches "Asha Rani". An empty query is contained in every name, so
                // clearing the box shows all persons again.
                query= query.toString().toLowerCase();
                final  ArrayList<CategoryModel.Persons> filteredList= new ArrayList<>();

                for (int i1=0;i1<byNamePersonsLists.size();i1++){
                    final String text = byNamePersonsLists.get(i1).getName().toLowerCase();
                    if (text.contains(query)){
                        filteredList.add(byNamePersonsLists.get(i1));
                    }
                }
                // Creates a fresh layout manager and adapter on each keystroke instead of updating
                // the existing adapter. The adapter receives the filtered copy, which leaves
                // byNamePersonsLists intact for the next search.
                byNameRecyclrView.setLayoutManager(new LinearLayoutManager(ByNameListActivity.this));
                byNameAdapter= new RecyclerViewAdapterByName(filteredList);
                byNameRecyclrView.setAdapter(byNameAdapter);
                byNameAdapter.notifyDataSetChanged();


            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Loads and parses the directory off the UI thread. The loading dialog is shown in
     * onPreExecute and dismissed in onPostExecute, and both of those run on the UI thread.
     */
    private class GetPeople extends AsyncTask<Object, Object, ArrayList<CategoryModel.Persons>> {

        ProgressDialog dialog = new ProgressDialog(ByNameListActivity.this);
        @Override
        protected void onPreExecute() {

            // Prevents a stray touch from dismissing the loading dialog while the data is still
            // being parsed.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Loading...");
            dialog.show();

            super.onPreExecute();

        }


        @Override
        protected ArrayList<CategoryModel.Persons> doInBackground(Object... arg0) {

            HttpHandler sh = new HttpHandler();
            String url = getString(R.string.api_url);
            // Offline_DB keeps the JSON text under key 1, and both the online and offline branches
            // use only that key.
            Offline_DB db = new Offline_DB(ByNameListActivity.this);

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);

            Log.e(TAG, "Response from url: " + jsonStr);
            // Online: the response creates row 1 when the table is empty; otherwise it replaces
            // row 1. This keeps a copy for a later offline launch.
            if(connected ) {
                jsonStr = sh.makeServiceCall(url);
                Log.d("jsonCount", "count: " + db.getJsonCount());
                if (db.getJsonCount() < 1) {
                    db.addJson(new DatabaseModel(1, jsonStr));//1=keyid,jsonstr=jsonfrom database
                    Log.e(TAG, "Response from url: " + jsonStr);
                } else if (jsonStr != null) {// a failed call keeps the stored copy
                    db.updateJson(new DatabaseModel(1, jsonStr));
                }
            }
            else{

                Log.d("jsonCount", "count:" + db.getJsonCount());
                Log.d("Reading: ", "Reading all contacts..");
                // Offline: the last stored JSON text is read from row 1 and parsed in exactly the
                // same way as a fresh response.
                jsonStr = db.getJsonRow(1).getOffline_json();
                Log.d("jsonfromooflinedb","jsonstrfromDB"+jsonStr);
            }
            // Stays null if parsing fails. onPostExecute ignores this return value and reads
            // byNamePersonsLists instead.
            ArrayList<CategoryModel.Persons> allPersons = null;



            if (jsonStr != null) {
                try {
                    ArrayList<CategoryModel.Persons> personslist = new ArrayList<>();
                    allPersons = new ArrayList<>();

                    JSONObject jsonObject = new JSONObject(jsonStr);


                    // Getting JSON Array node
                    JSONArray categoryArray = jsonObject.getJSONArray("Category");

                    Log.d("getbyNamePersonset","person count: "+categoryArray.length());
                    int person_id;
                    String name, designation,address,ext,extra_info,voip,categoryName;
                    for (int i = 0; i < categoryArray.length(); i++) {

                        JSONObject job = categoryArray.getJSONObject(i);
                        // The category id and emails must be present, because reading them throws
                        // otherwise, but they are not kept; only the category name is stored with
                        // each person.
                        int categoryId = job.getInt("category_id");
                         categoryName = job.getString("category_name");
                        ArrayList<String> emails = new ArrayList<>();
                        JSONArray emails1 = job.getJSONArray("emails");
                        for (int j = 0; j < emails1.length(); j++) {
                            emails.add(emails1.getString(j));
                        }


                        ArrayList<CategoryModel.Persons> personsArrayList = new ArrayList<>();
                        // Getting JSON Array node
                        JSONArray contacts = job.getJSONArray("persons");
                        for (int j = 0; j < contacts.length(); j++) {
                            JSONObject jobIn = contacts.getJSONObject(j);
                            person_id = jobIn.getInt("person_id");
                            name = jobIn.getString("name");
                            designation = jobIn.getString("designation");
                            ArrayList<String> office_phone = new ArrayList<>();
                            JSONArray officePhone = jobIn.getJSONArray("office_Phone");
                            // Each phone, residence and fax array is copied element by element
                            // into a plain list of strings; an empty array gives an empty list.
                            for(int k = 0;k<officePhone.length();k++){
                                office_phone.add(officePhone.getString(k));
                            }

                            ArrayList<String> residence_phone = new ArrayList<>();
                            JSONArray residencePhone = jobIn.getJSONArray("residence_Phone");
                            for(int k = 0;k<residencePhone.length();k++){
                                residence_phone.add(residencePhone.getString(k));
                            }
                            voip = jobIn.getString("voip");
                            address = jobIn.getString("address");
                            ArrayList<String> fax = new ArrayList<>();
                            JSONArray fax1 = jobIn.getJSONArray("fax");
                            for(int k = 0;k<fax1.length();k++){
                                fax.add(fax1.getString(k));
                            }

                            ext = jobIn.getString("ext");
                            extra_info = jobIn.getString("extra_info");
                            // Each person carries its own categoryName, so the flat list still
                            // records where each person came from. For example, two categories
                            // with two and three persons give five entries.
                            personsArrayList.add(new CategoryModel.Persons
                                    ( person_id,  name,  designation,  office_phone,
                                      residence_phone, voip,  address,  fax,  ext,  extra_info,categoryName));
                        }
                          personslist.addAll(personsArrayList);
                        Log.i("categoryList size = ", "" + categoryArray.length());

                    }
                    if (allPersons != null) {
                        Log.i("categoryList size = ", "" + categoryArray.length());
                    }
                    allPersons.addAll(personslist);
                    // This is the only line that publishes parsed data. Because it runs after the
                    // whole loop, a JSONException partway through leaves byNamePersonsLists
                    // exactly as it was.
                    byNamePersonsLists.addAll(allPersons);
                } catch (final JSONException e) {
                    // Both catch blocks only log the error and null the result; the screen then
                    // shows whatever byNamePersonsLists already held.
                    e.printStackTrace();
                    allPersons = null;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    allPersons = null;
                }

            } else {
                // No JSON text was obtained, online or offline. The toast is posted through
                // runOnUiThread because this code runs on the worker thread, and the result falls
                // back to the existing shared list.
                Log.e(TAG, "Couldn't get data from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get data from server. Please try again or check your internet connection!",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });
                allPersons = byNamePersonsLists;

            }

            return allPersons;
        }

        @Override
        protected void onPostExecute(ArrayList<CategoryModel.Persons> result) {
            super.onPostExecute(result);


            // The isShowing check avoids dismissing a dialog that has already been closed, for
            // example with the back key.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Binds the shared list rather than result, so after a failure the screen shows the
            // persons loaded earlier, or an empty list.
            byNameAdapter = new RecyclerViewAdapterByName(byNamePersonsLists);
            byNameLayoutManager = new LinearLayoutManager(ByNameListActivity.this);
            byNameRecyclrView.setLayoutManager(byNameLayoutManager);
            byNameRecyclrView.setAdapter(byNameAdapter);
        }
    }
}
