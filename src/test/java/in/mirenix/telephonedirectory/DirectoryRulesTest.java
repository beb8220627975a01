/*
 * Checks, under Robolectric and against the same server setup as the screen tests, the pieces the
 * screens rely on. These are the insert-then-update use of Offline_DB, HttpHandler's null result
 * on failure, the Persons parcel round trip, and each screen's empty state when offline with
 * nothing cached.
 */
package in.mirenix.telephonedirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths that the jobs rest on: the offline cache, the HTTP call, the Persons parcel. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryRulesTest extends DirectoryTestSupport {

    @Test
    public void offlineDbInsertsOnceThenUpdatesAndGivesNoJsonWhereNothingIsStored() {
        Offline_DB db = new Offline_DB(app);
        // A fresh database has no row 1, which getJsonRow reports as a model with null JSON.
        assertNull(db.getJsonRow(1).getOffline_json());
        db.addJson(new DatabaseModel(1, "{\"Category\":[]}"));
        db.updateJson(new DatabaseModel(1, "{\"Category\":[{}]}"));
        // addJson followed by updateJson under the same id must leave exactly one row, holding the
        // newer text.
        assertEquals(1, db.getJsonCount());
        assertEquals("{\"Category\":[{}]}", db.getJsonRow(1).getOffline_json());
    }

    @Test
    public void makeServiceCallGivesNullOnAnErrorAnswerAndOnAnUnreachableServer() {
        String url = app.getString(R.string.api_url);
        HttpHandler http = new HttpHandler();
        assertTrue(http.makeServiceCall(url).startsWith("{\"Category\":["));
        // Swapping the path gets a 404 from DirectoryApiServer, and stopping the server gets a
        // refused connection. Both must come back as null, not as an error body or an exception.
        assertNull(http.makeServiceCall(url.replace("getAllCategoryData", "nothingHere")));
        server.stop(0);
        assertNull(http.makeServiceCall(url));
    }

    @Test
    public void personsKeepEveryFieldThroughAParcel() {
        CategoryModel.Persons person = new CategoryModel.Persons(22, "Pooja Sharma", "Under Secretary",
                new ArrayList<>(Arrays.asList("1", "2")), new ArrayList<String>(), "5022", "SCO 10, Sector 17",
                new ArrayList<>(Arrays.asList("3")), "322", "On leave", "Finance Department");
        Parcel parcel = Parcel.obtain();
        person.writeToParcel(parcel, 0);
        // Rewinds to the start of the parcel; without this, reading would begin after the written
        // data.
        parcel.setDataPosition(0);
        CategoryModel.Persons copy = CategoryModel.Persons.CREATOR.createFromParcel(parcel);
        assertEquals(Arrays.asList("Pooja Sharma", "Under Secretary", "5022", "SCO 10, Sector 17", "322", "On leave",
                "Finance Department"), Arrays.asList(copy.getName(), copy.getDesignation(), copy.getVOIP(),
                copy.getAddress(), copy.getExt(), copy.getExtra_info(), copy.getCategory_name()));
        // The empty residence list must come back as an empty list, not as null.
        assertEquals(Arrays.asList(Arrays.asList("1", "2"), Arrays.asList(), Arrays.asList("3")),
                Arrays.asList(copy.getOffice_Phone(), copy.getResidence_Phone(), copy.getFax()));
    }

    @Test
    public void offlineWithNothingStoredToastsAndListsNothing() {
        // Unlike the server-down test, here the device reports no network at all, yet both screens
        // must give the same toasts and empty lists.
        goOffline(app);
        RecyclerView categories = launch(CardViewActivity.class).findViewById(R.id.recyclerView_Main);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry! Couldn't get data from server"));
        assertEquals(0, rows(categories, R.id.category_name).size());
        RecyclerView people = launch(ByNameListActivity.class).findViewById(R.id.recyclerView_byNameActivity);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Couldn't get data from server."));
        assertEquals(0, rows(people, R.id.person_name_byName_Activity).size());
    }
}
