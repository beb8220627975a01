/*
 * Shows the staff of one category as a scrollable list and narrows the list as the user types.
 * onCreate runs initViews, initListeners, initData and addTextListener in that order. initViews
 * looks up the views. initData then reads the "persons" and "emails" extras from the launching
 * intent and binds the full list to the RecyclerView. The search watcher reads the personList
 * field that initData fills, so it has to be attached after initData. Row taps are handled in
 * RecyclerViewAdapter_People, which opens the detail screen.
 */
package in.mirenix.telephonedirectory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PeopleListActivity extends AppCompatActivity {

    Toolbar mActionBarToolbar;
    RecyclerView peopleRecyclerView;
    RecyclerView.Adapter peopleAdapter;
    RecyclerView.LayoutManager peopleLayoutManager;
    /**
     * The full, unfiltered list from the intent. Every search filters from this list, so deleting
     * characters widens the results again.
     */
    private ArrayList<CategoryModel.Persons> personList;
    TextView toolbar_title_peopleList;
    ImageView back_peopleListActivity;
    ArrayList<String> Emails;
    EditText inputSearchPeople;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_list);
        initViews();
        initListeners();
        initData();
        addTextListener();
    }

    private void addTextListener() {

        inputSearchPeople.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {

                // Filter the staff list by name, case-insensitively
                final String s = query.toString().toLowerCase();
                // A fresh result list is built on each keystroke. For names "abc" and "xbz", query
                // "b" keeps both and "ab" keeps only the first. An empty query keeps every name,
                // because every string contains the empty string.
                final ArrayList<CategoryModel.Persons>  filteredList = new ArrayList<>();
                for (int i = 0; i < personList.size(); i++) {

                    // Each person's name must be non-null, because toLowerCase is called on it.
                    final String text = personList.get(i).getName().toLowerCase();
                    if (text.contains(s)) {

                        filteredList.add(personList.get(i));
                    }
                }
                // Each keystroke swaps in a new layout manager and a new adapter over
                // filteredList, so the rows shown always equal the latest filter result.
                peopleRecyclerView.setLayoutManager(new LinearLayoutManager(PeopleListActivity.this));
                peopleAdapter = new RecyclerViewAdapter_People(filteredList);
                peopleRecyclerView.setAdapter(peopleAdapter);
                peopleAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initViews() {
        mActionBarToolbar = (Toolbar) findViewById(R.id.tool_bar_people);
        peopleRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_People);
        peopleLayoutManager = new LinearLayoutManager(this);
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip relaying out the container.
        peopleRecyclerView.setHasFixedSize(true);
        inputSearchPeople = (EditText)findViewById(R.id.inputSearchPeople);
        toolbar_title_peopleList = (TextView) findViewById(R.id.toolbar_title);
    }

    private void initListeners() {

    }

    private void initData() {

        // getParcelableArrayListExtra gives null if the extra is absent. Both the adapter's
        // getItemCount and the filter loop call size() on this list, so the launching intent must
        // supply it.
        personList=getIntent().getParcelableArrayListExtra("persons");
        Emails = getIntent().getStringArrayListExtra("emails");

        setSupportActionBar(mActionBarToolbar);
        // Hides the default action bar title; the custom toolbar_title TextView shows the text
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title_peopleList.setText("Staff List");

        back_peopleListActivity = (ImageView)findViewById(R.id.back);

        back_peopleListActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Uses the layout manager created in initViews, so initViews must run before initData.
        peopleRecyclerView.setLayoutManager(peopleLayoutManager);
        peopleAdapter = new RecyclerViewAdapter_People(personList);
        peopleRecyclerView.setAdapter(peopleAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
