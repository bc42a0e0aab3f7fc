/*
 * Robolectric test of the contacts tab's local list. Three contacts are saved through the app's
 * contacts API, and the tab's data provider is built as the contact screen builds it. The provider
 * is then searched under each ContactSortOrder value. Each search restarts the provider's filter
 * and polls until loading has ended and the expected number of items is present, then reads the
 * display names in list order.
 */
package com.lanvino.common.controller.contacts;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.helpers.ContactTabManager;
import com.lanvino.common.uireusable.dataprovider.IContactActionDataProvider;
import com.lanvino.common.uireusable.datatypes.IPersonListItem;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.voip.VoipTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Local contacts: contacts saved through the app are found by the contacts tab's search, in the
 * order the ContactSortOrder setting asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class LocalContactsTest {

    @After
    public void tearDown() {
        // Resets the app's object graph so the next test starts with fresh controllers.
        VoipTestSupport.tearDownGraph();
    }

    private static List<String> names(IContactActionDataProvider<IPersonListItem> list) {
        List<String> names = new ArrayList<>();
        // Reads the display names at indices 0 to getItemsCount()-1, which is the order the list
        // shows.
        for (int i = 0; i < list.getItemsCount(); i++) {
            names.add(list.getItemAt(i).getDisplayName());
        }
        return names;
    }

    private static List<String> search(IContactActionDataProvider<IPersonListItem> list, String query, int expected) {
        // filterDataProvider only starts the filter; the results are read once the wait below
        // holds.
        list.filterDataProvider(query);
        VoipTestSupport.waitFor("the search for " + query,
                () -> !list.isDataLoading() && list.getItemsCount() == expected);
        return names(list);
    }

    @Test
    public void addedContactsAreFoundBySearchInTheSettingsOrder() {
        ContactsTestSupport.startWithAddressBook();
        ContactsTestSupport.addContact("Anna", "Young", null, null);
        ContactsTestSupport.addContact("Zoe", "Adams", null, null);
        ContactsTestSupport.addContact("Bob", "Smith", null, null);

        ContactTabManager tabs = ContactsTestSupport.contactTabs();
        IContactActionDataProvider<IPersonListItem> list =
                ContactsTestSupport.tab(tabs, GlobalConstants.EContactsFilterType.CONTACTS).getDataProvider();
        // Loading starts before the first search, which then polls until it has ended.
        list.initializeLoadingData();

        // The order setting is changed before each pair of searches, and those searches give the
        // results in the new order.
        VoipTestSupport.settings().set(ESetting.ContactSortOrder, ContactsSortBy.FirstName.getRawValue());
        // By first name: Anna, Bob, Zoe.
        assertEquals(List.of("Anna Young", "Bob Smith", "Zoe Adams"), search(list, "", 3));
        // The query "a" keeps Anna Young and Zoe Adams and drops Bob Smith, whose name has no "a"
        // in it.
        assertEquals(List.of("Anna Young", "Zoe Adams"), search(list, "a", 2));

        VoipTestSupport.settings().set(ESetting.ContactSortOrder, ContactsSortBy.LastName.getRawValue());
        // By last name: Adams, Smith, Young.
        assertEquals(List.of("Zoe Adams", "Bob Smith", "Anna Young"), search(list, "", 3));
        assertEquals(List.of("Zoe Adams", "Anna Young"), search(list, "a", 2));
        list.clean();
    }
}
