/*
 * Shows the directory grouped by category as a searchable list of cards. onCreate checks once
 * whether a mobile or Wi-Fi network is connected and starts GetContacts. When online, GetContacts
 * fetches the directory JSON and keeps it in row 1 of Offline_DB; when offline, it reads that row
 * back instead. Each category is parsed, with its emails, EPABX numbers, faxes and persons, into a
 * CategoryModel.CategoryList and appended to the shared categoryLists field. onPostExecute binds
 * that field to RecyclerViewAdapterMain, and the search box filters the same field by category
 * name on each keystroke.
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

public class CardViewActivity extends AppCompatActivity {
    private static String LOG_TAG = "CardViewActivity";
    private RecyclerView mainRecyclerView;
    private RecyclerView.Adapter mainAdapter;
    private RecyclerView.LayoutManager mainLayoutManager;
    /**
     * Master list of parsed categories. GetContacts.doInBackground appends to it, while
     * onPostExecute and the search filter only read it.
     */
    private ArrayList<CategoryModel.CategoryList> categoryLists;
    private String TAG = CardViewActivity.class.getSimpleName();
    /**
     * Set once in onCreate before the task starts; it decides between fetching and storing the
     * JSON or reading the stored row.
     */
    boolean connected = false;
    /**
     * Holds the fetched or stored JSON text so that the parsing step below can read it, whichever
     * branch supplied it.
     */
    String jsonStr;
    Toolbar mActionBarToolbar;
    TextView toolbar_title_main;
    EditText inputSearchMain;
    Context context;
    String FILENAME = "json_offline_data.txt";
    ImageView back_cardviewActivity;
    protected ProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_view);

        //toolbar code
        mActionBarToolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar_title_main = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(mActionBarToolbar);
        // Hides the default action bar title so that only the custom TextView title is visible.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title_main.setText("Hry. Govt. Telephone Directory");
        back_cardviewActivity =(ImageView) findViewById(R.id.back);
        back_cardviewActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //loading json code offline and online mode
        categoryLists = new ArrayList<>();
        mainRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_Main);
        mainRecyclerView.setHasFixedSize(true);
        inputSearchMain = (EditText) findViewById(R.id.inputSearchMain);

        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Counts as online only if a mobile or Wi-Fi NetworkInfo exists and is CONNECTED; either
        // one can be null on a device without that interface. The state is read only here, so a
        // later network change does not alter the task's path.
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
            //we are connected to a network
            connected = true;

        } else {
            connected = false;

        }

        // Must run after connected is set, because doInBackground reads it. The search listener is
        // attached right away, so typing before loading finishes filters an empty list.
        new GetContacts().execute();

        addTextListener();

    }

    public void addTextListener() {

        inputSearchMain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence query, int i, int i2, int i3) {
                // Uses a case-insensitive substring match on the category name; for example "edu"
                // matches "Education Department". An empty query matches every category and
                // restores the full list.
                query = query.toString().toLowerCase();
                final ArrayList<CategoryModel.CategoryList> filteredList = new ArrayList<>();
                for (int i1 = 0; i1 < categoryLists.size(); i1++) {
                    final String text = categoryLists.get(i1).getCategory_name().toLowerCase();
                    if (text.contains(query)) {
                        filteredList.add(categoryLists.get(i1));
                    }
                }
                // Creates a new layout manager and adapter per keystroke and hands the adapter
                // only the filtered copy, so categoryLists itself is never reduced.
                mainRecyclerView.setLayoutManager(new LinearLayoutManager(CardViewActivity.this));
                mainAdapter = new RecyclerViewAdapterMain(filteredList);
                mainRecyclerView.setAdapter(mainAdapter);
                mainAdapter.notifyDataSetChanged();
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
     * Runs the fetch or database read and the parsing on a worker thread, with a loading dialog
     * shown from onPreExecute until onPostExecute.
     */
    private class GetContacts extends AsyncTask<Object, Object, ArrayList<CategoryModel.CategoryList>> {

        ProgressDialog dialog = new ProgressDialog(CardViewActivity.this);


        @Override
        protected void onPreExecute() {

            // Prevents a stray touch from dismissing the loading dialog while parsing is still
            // running.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Loading...");
            dialog.show();
            super.onPreExecute();

        }

        @Override
        protected ArrayList<CategoryModel.CategoryList> doInBackground(Object... arg0) {
            // This outer try catches failures outside the inner parsing block, such as in the HTTP
            // call or the database. In that case the method returns categoryLists as it currently
            // stands.
            try {

                HttpHandler sh = new HttpHandler();
                String url = getString(R.string.api_url);
                Offline_DB db = new Offline_DB(CardViewActivity.this);

                // Online: the response creates row 1 when the table is empty and otherwise
                // replaces it, so a later offline launch has data to read.
                if (connected) {
                    jsonStr = sh.makeServiceCall(url);
                    Log.d("jsonCount", "count: " + db.getJsonCount());
                    if (db.getJsonCount() < 1) {
                        db.addJson(new DatabaseModel(1, jsonStr));//1=keyid,jsonstr=jsonfrom database
                        Log.e(TAG, "Response from url: " + jsonStr);
                    } else if (jsonStr != null) {// a failed call keeps the stored copy
                        db.updateJson(new DatabaseModel(1, jsonStr));
                    }
                } else {
                    Log.d("jsonCount", "count:" + db.getJsonCount());
                    Log.d("Reading: ", "Reading all contacts..");
                    // Offline: the JSON text last saved under key 1 is parsed exactly like a fresh
                    // response.
                    jsonStr = db.getJsonRow(1).getOffline_json();
                    Log.d("jsonfromooflinedb", "jsonstrfromDB" + jsonStr);
                }

                // Stays null if parsing fails. onPostExecute does not use this value and binds
                // categoryLists directly.
                ArrayList<CategoryModel.CategoryList> CategoryList = null;

                if (jsonStr != null) {

                    try {
                        ArrayList<CategoryModel.CategoryList> categorylist = new ArrayList<>();
                        ArrayList<CategoryModel.Persons> personslist = null;
                        CategoryList = new ArrayList<>();

                        JSONObject jsonObject = new JSONObject(jsonStr);


                        // Getting JSON Array node
                        JSONArray categoryArray = jsonObject.getJSONArray("Category");
                        Log.d("getmcategoryset", "category count: " + categoryArray.length());


                        String categoryName;
                        for (int i = 0; i < categoryArray.length(); i++) {

                            JSONObject job = categoryArray.getJSONObject(i);
                            // Unlike the by-name list, the category id, emails, EPABX numbers and
                            // category fax numbers are all kept in the resulting CategoryList.
                            int categoryId = job.getInt("category_id");
                            categoryName = job.getString("category_name");
                            ArrayList<String> emails = new ArrayList<>();
                            JSONArray emails1 = job.getJSONArray("emails");
                            for (int j = 0; j < emails1.length(); j++) {
                                emails.add(emails1.getString(j));
                            }

                            ArrayList<String> epabx = new ArrayList<>();
                            JSONArray epabx1 = job.getJSONArray("epabx");
                            for (int j = 0; j < epabx1.length(); j++) {
                                epabx.add(epabx1.getString(j));
                            }

                            ArrayList<String> category_fax = new ArrayList<>();
                            JSONArray faxes = job.getJSONArray("category_Fax");
                            for (int j = 0; j < faxes.length(); j++) {
                                category_fax.add(faxes.getString(j));
                            }

                            int person_id;
                            String name, designation,address,ext,extra_info,voip;
                            // A new persons list for each category ensures that each CategoryList
                            // holds only its own persons; reusing one list would mix persons
                            // across categories.
                            personslist = new ArrayList<>();
                            // Getting JSON Array node
                            JSONArray contacts = job.getJSONArray("persons");
                            for (int j = 0; j < contacts.length(); j++) {
                                JSONObject jobIn = contacts.getJSONObject(j);
                                person_id = jobIn.getInt("person_id");
                                name = jobIn.getString("name");
                                designation = jobIn.getString("designation");
                                ArrayList<String> office_phone = new ArrayList<>();
                                JSONArray officePhone = jobIn.getJSONArray("office_Phone");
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
                                // Each person also stores its category name, copied from the
                                // enclosing category object.
                                personslist.add(new CategoryModel.Persons
                                        ( person_id,  name,  designation,  office_phone,
                                                residence_phone, voip,  address,  fax,  ext,  extra_info,categoryName));
                            }
                            // One CategoryList is built per array element; for example, three
                            // categories with four, zero and two persons give three cards, the
                            // second with an empty persons list.
                            categorylist.add(new CategoryModel.CategoryList(categoryId, categoryName, emails, epabx, category_fax, personslist));
                            Log.i("categoryList size = ", "" + categoryArray.length());

                            Log.i("cat_name=", "" + categoryName);


                        }
                        if (categorylist != null) {
                            Log.i("categoryList size = ", "" + categoryArray.length());
                        }
                        CategoryList.addAll(categorylist);
                        // Publishes to the shared list only after every category has parsed, so a
                        // failure partway through adds nothing.
                        categoryLists.addAll(categorylist);

                    } catch (final JSONException e) {
                        // Both catch blocks only log the error and null the result; the screen
                        // then shows categoryLists unchanged.
                        e.printStackTrace();
                        CategoryList = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CategoryList = null;
                    }

                } else {
                    // No JSON text was obtained. The toast is posted through runOnUiThread because
                    // this code runs on the worker thread, and the result falls back to the
                    // existing list.
                    Log.e(TAG, "Couldn't get data from server.");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Sorry! Couldn't get data from server,please try again or check your internet connection!",
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                    CategoryList = categoryLists;
                }

                return CategoryList;
            } catch (Exception e) {
                // Only logs the failure; execution continues to the fallback return below.
                Log.e("Exception mssg", e.getMessage());

            }
            return categoryLists;
        }


        @Override
        protected void onPostExecute(ArrayList<CategoryModel.CategoryList> result) {
            super.onPostExecute(result);


            // The isShowing check avoids dismissing a dialog that has already been closed, for
            // example with the back key.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Binds the shared field rather than result, so after an error the screen still shows
            // any categories loaded earlier, or an empty list.
            mainAdapter = new RecyclerViewAdapterMain(categoryLists);
            RecyclerView.LayoutManager mainLayoutManager = new LinearLayoutManager(CardViewActivity.this);
            mainRecyclerView.setLayoutManager(mainLayoutManager);
            mainRecyclerView.setAdapter(mainAdapter);
        }
    }
}
