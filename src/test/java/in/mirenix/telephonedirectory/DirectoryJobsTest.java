/*
 * End-to-end checks of the app's screens under Robolectric, with DirectoryApiServer answering the
 * directory from its data files. Each test launches a screen and lets its load finish, then either
 * reads the rows the RecyclerView lays out or taps a row and inspects the Intent the screen
 * starts. Later screens are never reached by real navigation: the Intent captured from a tap on an
 * earlier screen is handed to launch, so a detail test first runs the list screen that sends it.
 * Network state is set on the shadow ConnectivityManager before a screen is launched.
 */
package in.mirenix.telephonedirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** One test a job, each started from a launcher screen or from the Intent that the app's own row tap sends. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryJobsTest extends DirectoryTestSupport {

    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The Intent that tapping the category sends from the category screen. */
    private Intent openCategory(String category) {
        CardViewActivity main = launch(CardViewActivity.class);
        tapRow(list(main, R.id.recyclerView_Main), R.id.category_name, category);
        // Takes the Intent the tap started from the shadow's queue without starting the next
        // screen, so the test can launch that screen itself.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The Intent that tapping the person sends from the by-name screen. */
    private Intent openPerson(String name) {
        ByNameListActivity byName = launch(ByNameListActivity.class);
        tapRow(list(byName, R.id.recyclerView_byNameActivity), R.id.person_name_byName_Activity, name);
        return shadowOf(byName).getNextStartedActivity();
    }

    @Test
    public void browseByCategoryListsCategoriesAndStoresTheDirectory() {
        // A device that reports no mobile network at all must still load from the server, and the
        // load must store the JSON under row 1 of Offline_DB.
        wifiOnly(app);
        CardViewActivity screen = launch(CardViewActivity.class);
        assertEquals(Arrays.asList("Chief Minister Office", "Finance Department", "Public Works Department"),
                rows(list(screen, R.id.recyclerView_Main), R.id.category_name));
        assertTrue(new Offline_DB(screen).getJsonRow(1).getOffline_json().contains("\"Rajesh Malik\""));
    }

    @Test
    public void typingNarrowsCategoriesByNameInAnyCase() {
        CardViewActivity screen = launch(CardViewActivity.class);
        ((EditText) screen.findViewById(R.id.inputSearchMain)).setText("DEPART");
        assertEquals(Arrays.asList("Finance Department", "Public Works Department"),
                rows(list(screen, R.id.recyclerView_Main), R.id.category_name));
    }

    @Test
    public void tappingACategoryOpensItsStaffWithItsEmails() {
        Intent intent = openCategory("Finance Department");
        assertEquals(PeopleListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Collections.singletonList("finance@example.gov.in"), intent.getStringArrayListExtra("emails"));
        List<String> names = new ArrayList<>();
        for (CategoryModel.Persons person : intent.<CategoryModel.Persons>getParcelableArrayListExtra("persons")) {
            names.add(person.getName());
        }
        assertEquals(Arrays.asList("Rajesh Malik", "Pooja Sharma"), names);

        CardViewActivity main = launch(CardViewActivity.class);
        RecyclerView categories = list(main, R.id.recyclerView_Main);
        // Lays the list out first, so the insert below goes into a list whose rows already exist.
        rows(categories, R.id.category_name);
        ((RecyclerViewAdapterMain) categories.getAdapter()).addItem(new CategoryModel.CategoryList(4, "Agriculture",
                new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(), new ArrayList<CategoryModel.Persons>()), 0);
        // The insert at position 0 has shifted Finance Department down one place. The tap must
        // still send Finance's emails, so what is sent must follow the row's current place in the
        // list, not where it stood before the insert.
        tapRow(categories, R.id.category_name, "Finance Department");
        assertEquals(Collections.singletonList("finance@example.gov.in"),
                shadowOf(main).getNextStartedActivity().getStringArrayListExtra("emails"));
    }

    @Test
    public void staffListShowsNameAndDesignationAndTypingNarrowsByName() {
        // The staff screen is fed the Intent from the category tap, just as it would be in the
        // running app.
        PeopleListActivity screen = launch(PeopleListActivity.class, openCategory("Finance Department"));
        RecyclerView staff = list(screen, R.id.recyclerView_People);
        assertEquals(Arrays.asList("Finance Secretary", "Under Secretary"), rows(staff, R.id.people_designation));
        ((EditText) screen.findViewById(R.id.inputSearchPeople)).setText("pooja");
        assertEquals(Collections.singletonList("Pooja Sharma"), rows(list(screen, R.id.recyclerView_People), R.id.people_name));
    }

    @Test
    public void searchByNameListsEveryPersonWithDepartmentAndNarrowsByName() {
        wifiOnly(app);
        ByNameListActivity screen = launch(ByNameListActivity.class);
        RecyclerView people = list(screen, R.id.recyclerView_byNameActivity);
        // Five persons in all across the three categories, each shown once on the by-name list.
        assertEquals(5, rows(people, R.id.person_name_byName_Activity).size());
        ((EditText) screen.findViewById(R.id.inputSearch_byNameActivity)).setText("SHARMA");
        people = list(screen, R.id.recyclerView_byNameActivity);
        // The name match works anywhere in the name and ignores case. The designation and
        // department columns must stay in step with the filtered names, each person showing its
        // own category as department.
        assertEquals(Arrays.asList("Anil Kumar Sharma", "Pooja Sharma"), rows(people, R.id.person_name_byName_Activity));
        assertEquals(Arrays.asList("Principal Secretary", "Under Secretary"),
                rows(people, R.id.person_designation_byName_Activity));
        assertEquals(Arrays.asList("Chief Minister Office", "Finance Department"),
                rows(people, R.id.person_department_byName_Activity));
    }

    @Test
    public void tappingAPersonShowsEveryField() {
        Person_Details details = launch(Person_Details.class, openPerson("Rajesh Malik"));
        assertEquals("Rajesh Malik", text(details, R.id.person_detail_name));
        assertEquals("Finance Secretary", text(details, R.id.person_detail_designation));
        assertEquals("321", text(details, R.id.person_detail_ext));
        assertEquals("0172-2740121", text(details, R.id.Office_Phone));
        // Fields with several values are shown joined with ", ", as with the two residence numbers
        // here.
        assertEquals("0172-2790121, 98140-00021", text(details, R.id.Residence_Phone));
        assertEquals("Room 30, Haryana Civil Secretariat, Sector 1", text(details, R.id.Address));
        assertEquals("5121", text(details, R.id.Voip));
        assertEquals("0172-2740122", text(details, R.id.Fax));

        // Extra info is checked through the other route into Person_Details: a tap on the staff
        // list, whose Intent also opens that screen.
        PeopleListActivity staff = launch(PeopleListActivity.class, openCategory("Chief Minister Office"));
        tapRow(list(staff, R.id.recyclerView_People), R.id.people_name, "Anil Kumar Sharma");
        details = launch(Person_Details.class, shadowOf(staff).getNextStartedActivity());
        assertEquals("Sits on the fourth floor", text(details, R.id.Extra_info));
    }

    @Test
    public void tappingAPhoneCardOpensTheDialerWithTheNumberShown() {
        Person_Details details = launch(Person_Details.class, openPerson("Rajesh Malik"));
        // The cards take the taps, not the text views inside them. The dial URI is tel: followed
        // by the text exactly as shown, so the residence card passes both joined numbers
        // unchanged.
        details.findViewById(R.id.card_person_detail_Office_Phone).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0172-2740121", dial.getDataString());
        details.findViewById(R.id.card_person_detail_Residence_Phone).performClick();
        assertEquals("tel:0172-2790121, 98140-00021", shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void tappingTheAddressNavigatesThereWithMaps() {
        Person_Details details = launch(Person_Details.class, openPerson("Vikram Singh"));
        details.findViewById(R.id.card_person_detail_Address).performClick();
        Intent map = shadowOf(details).getNextStartedActivity();
        // The expected URI is the exact string the screen builds, trailing space included, and the
        // Intent must be pinned to the Google Maps package.
        assertEquals("google.navigation:q=PWD Bhawan, Sector 5, Panchkula Chandigarh ", map.getData().toString());
        assertEquals("com.google.android.apps.maps", map.getPackage());
    }

    @Test
    public void offlineBothListsShowTheDirectoryLastStored() {
        // The first launch stores the directory. The two launches that follow, with the server
        // stopped but the network up, must leave that row in place, because the offline launches
        // afterwards still expect all 3 categories and 5 persons from it.
        launch(CardViewActivity.class);
        server.stop(0);
        launch(CardViewActivity.class);
        launch(ByNameListActivity.class);
        goOffline(app);
        assertEquals(3, rows(list(launch(CardViewActivity.class), R.id.recyclerView_Main), R.id.category_name).size());
        assertEquals(5, rows(list(launch(ByNameListActivity.class), R.id.recyclerView_byNameActivity),
                R.id.person_name_byName_Activity).size());
    }

    @Test
    public void serverDownWithNothingStoredToastsAndListsNothing() {
        // Nothing has been stored yet, so with the server stopped there is nothing to fall back
        // on. Each screen must show its own toast text and list no rows.
        server.stop(0);
        CardViewActivity main = launch(CardViewActivity.class);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry! Couldn't get data from server"));
        assertEquals(0, rows(list(main, R.id.recyclerView_Main), R.id.category_name).size());
        ByNameListActivity byName = launch(ByNameListActivity.class);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Couldn't get data from server."));
        assertEquals(0, rows(list(byName, R.id.recyclerView_byNameActivity), R.id.person_name_byName_Activity).size());
    }

    @Test
    public void theToolbarBackImageGoesBackOnEveryScreen() {
        Intent staffIntent = openCategory("Finance Department");
        for (Activity screen : new Activity[]{launch(CardViewActivity.class), launch(ByNameListActivity.class),
                launch(PeopleListActivity.class, staffIntent), launch(Person_Details.class, openPerson("Sunita Verma"))}) {
            // Every screen, whether launched as from the launcher or from a captured Intent, must
            // be finishing after its back image is clicked; the class name labels the failing
            // screen.
            screen.findViewById(R.id.back).performClick();
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
