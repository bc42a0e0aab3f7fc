/*
 * A Robolectric test of a list data provider built on AbstractFilterableListDataProvider, with
 * three fixed names and a filter that keeps those FilterQueryMatcher accepts. filterData reports
 * loading at once and later reports the result through the listener's onDataLoaded. The test polls
 * for that report while running the main looper, then reads the items back for a matching query, a
 * query that matches nothing and an empty query.
 */
package com.lanvino.common.uireusable;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider;
import com.lanvino.common.uireusable.dataprovider.FilterQueryMatcher;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Filtering of a reusable list data provider: the query runs in the background and the listener
 * hears when the filtered items are in.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterableListDataProviderTest {

	static class Names extends AbstractFilterableListDataProvider<String> {
		@NonNull
		@Override
		protected List<String> provideFilteredDataSet(@NonNull List<String> originals, @NonNull String query) {
			// One matcher per run decides each name: with "jo", John Smith and Joe Bloggs match
			// and Jane Doe does not.
			FilterQueryMatcher matcher = new FilterQueryMatcher(query);
			List<String> result = new ArrayList<>();
			// Names are kept in their original order, so John Smith comes out before Joe Bloggs.
			for (String s : originals) {
				if (matcher.isMatch(s)) result.add(s);
			}
			return result;
		}

		@NonNull
		@Override
		protected List<String> provideFullDataSet() {
			return Arrays.asList("John Smith", "Jane Doe", "Joe Bloggs");
		}
	}

	static class Listener implements IFilterableDataProvider.DataProviderListener {
		/**
		 * Set by the callbacks; the test clears loaded before each new query so the wait covers
		 * that query's result, while empty keeps the last value reported.
		 */
		boolean loading;
		boolean loaded;
		boolean empty;

		@Override
		public void onDataLoading() {
			loading = true;
		}

		@Override
		public void onDataLoaded(boolean isEmpty) {
			loaded = true;
			empty = isEmpty;
		}
	}

	private static void awaitLoaded(Listener listener) throws InterruptedException {
		// At most 300 rounds of 10 ms, about 3 s, idling the main looper each round so callbacks
		// posted to it run; on timeout it returns quietly and the asserts that follow fail
		// instead.
		for (int i = 0; i < 300 && !listener.loaded; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void filtersByWordPrefixes() throws InterruptedException {
		Names provider = new Names();
		Listener listener = new Listener();
		provider.attachWeakListener(listener);

		provider.filterData("jo");
		// loading is already true before any looper idling, so onDataLoading is called inside
		// filterData itself.
		assertTrue(listener.loading);
		awaitLoaded(listener);

		assertTrue(listener.loaded);
		assertFalse(listener.empty);
		assertEquals(2, provider.getItemsCount());
		assertEquals("John Smith", provider.getItemAt(0));
		assertEquals("Joe Bloggs", provider.getItemAt(1));
		assertEquals("jo", provider.getSearchQuery());

		listener.loaded = false;
		provider.filterData("zz");
		awaitLoaded(listener);
		// A query matching no name reports empty and leaves 0 items.
		assertTrue(listener.empty);
		assertEquals(0, provider.getItemsCount());

		listener.loaded = false;
		// An empty query brings back all 3 names.
		provider.filterData("");
		awaitLoaded(listener);
		assertEquals(3, provider.getItemsCount());
	}
}
