/*
 * Supplies the buddies shown in a picker. provideFullDataSet picks its source from a seed
 * participant: the first already-present participant key, otherwise the first selected buddy. A
 * seed on a SIP account, or on an XMPP account without group chat, yields only that buddy. Any
 * other seed yields XMPP buddies on the same account that are not yet participants. With no seed,
 * every buddy passing the class and availability filters is listed. Text search then keeps buddies
 * whose name tokens together cover every query token by prefix. Setting participants or the first
 * selected buddy refilters at once; setting availability or buddy class does not.
 */
package com.lanvino.common.uireusable.dataprovider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.buddy.BuddyAvailability;
import com.lanvino.common.controller.buddy.BuddyAvailabilityKt;
import com.lanvino.common.controller.contacts.buddy.Buddies;
import com.lanvino.common.controller.contacts.buddy.Buddy;
import com.lanvino.common.controller.contacts.buddy.BuddyComparator;
import com.lanvino.common.controller.contacts.buddy.XmppBuddies;
import com.lanvino.common.controller.contacts.buddy.XmppBuddy;
import com.lanvino.common.controller.im.BuddyKeyUtils;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Optional;
import com.lanvino.common.util.kotlin.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BuddyPickerProvider extends AbstractFilterableListDataProvider<Buddy> {

    private static String TAG = "BuddyPickerProvider";

    private final Buddies mBuddies;
    private final XmppBuddies mXmppBuddies;
    private final BuddyComparator mBuddyComparator;
    private BuddyAvailability mAvailability;
    /**
     * When present, only buddies whose runtime class equals this class exactly are listed;
     * subclasses are excluded.
     */
    private Optional<Class<? extends Buddy>> mBuddyClass;
    private List<String> mAlreadyPresentParticipantKeys;
    private Buddy mFirstSelectedBuddy;

    public BuddyPickerProvider(Buddies buddies, XmppBuddies xmppBuddies, BuddyComparator buddyComparator) {
        mAvailability = BuddyAvailability.All;
        mBuddyClass = Optional.missing();
        mAlreadyPresentParticipantKeys = new ArrayList<>();
        mBuddies = buddies;
        mXmppBuddies = xmppBuddies;
        mBuddyComparator = buddyComparator;
    }

    @NonNull
    private List<Buddy> allBuddies(BuddyAvailability availability) {
        debug("Retrieving all buddies");
        List<Buddy> copy = ListUtils.copy(mBuddies.getAllBuddies());
        List<Buddy> filtered = ListUtils.filter(copy, b -> {
            if (mBuddyClass.getHasValue()) {
                return mBuddyClass.getValue() == b.getClass();
            } else {
                return true;
            }
        });
        // Availability is applied after the class filter, and the result is sorted with the
        // injected comparator.
        filtered = ListUtils.filter(filtered, b -> BuddyAvailabilityKt.accept(availability, b));
        Collections.sort(filtered, mBuddyComparator);
        return filtered;
    }

    private void debug(String message) {
        if (ClientConfig.get().isDebugMode()) {
            Log.d(BuddyPickerProvider.class.getSimpleName() + "-DEBUG", message);
        }
    }

    @NonNull
    private List<String> getNameTokens(@NonNull Buddy buddy) {
        String[] buddyFirstNameTokens;
        String[] buddyLastNameTokens;
        // Names are lowercased and split on whitespace, so "Mary Ann" gives the tokens "mary" and
        // "ann". Leading whitespace produces an empty first token.
        buddyFirstNameTokens = buddy.getFirstName().toLowerCase().split("\\s+");
        buddyLastNameTokens = buddy.getLastName().toLowerCase().split("\\s+");
        List<String> allBuddyNameTokens = new ArrayList<>();
        allBuddyNameTokens.addAll(Arrays.asList(buddyFirstNameTokens));
        allBuddyNameTokens.addAll(Arrays.asList(buddyLastNameTokens));
        return allBuddyNameTokens;
    }

    @NonNull
    private List<String> getQueryTokens(@NonNull String search) {
        String[] searchTokens = search.toLowerCase().split("\\s+");
        return new ArrayList<String>(Arrays.asList(searchTokens));
    }

    @Nullable
    private String getSeedParticipantKey() {
        // Already-present participants take precedence over the first selected buddy as the seed.
        if (!mAlreadyPresentParticipantKeys.isEmpty()) {
            return mAlreadyPresentParticipantKeys.get(0);
        } else if (mFirstSelectedBuddy != null) {
            return mFirstSelectedBuddy.getUniqueIdentifier();
        } else {
            return null;
        }
    }

    @NonNull
    private List<Buddy> groupChatBuddies(@NonNull BuddyAvailability availability) {
        debug("Getting group chat buddies");
        List<XmppBuddy> filtered = mXmppBuddies.getAllBuddies();
        filtered = ListUtils.filter(filtered, b -> BuddyAvailabilityKt.accept(availability, b));
        filtered = ListUtils.filter(filtered, b -> isEligibleForGroupChat(b));
        Collections.sort(filtered, mBuddyComparator);
        // The identity map only widens the list type from XmppBuddy to Buddy.
        return ListUtils.map(filtered, b -> b);
    }

    private boolean isEligibleForGroupChat(@NonNull XmppBuddy buddy) {
        // Without a seed this reports through CrashInDebug and accepts the buddy, so no candidate
        // is dropped.
        if (getSeedParticipantKey() == null) {
            CrashInDebug.with(TAG, "Do not call isEligibleForGroupChat() without a valid FilteringCriteria!");
            return true;
        }
        String allowedAccount = BuddyKeyUtils.getAccountFromNewBuddyKey(getSeedParticipantKey());
        String currentAccount = BuddyKeyUtils.getAccountFromNewBuddyKey(BuddyKeyUtils.getNewBuddyKey(buddy));
        // Only buddies whose key resolves to the seed's account pass. TextUtils.equals treats two
        // null accounts as equal.
        if (!TextUtils.equals(allowedAccount, currentAccount)) {
            debug(buddy.getImAddress() + " does not match the account specified: " + allowedAccount);
            return false;
        }
        // Buddies already in the conversation are excluded by unique identifier.
        for (String participantKey : mAlreadyPresentParticipantKeys) {
            if (buddy.getUniqueIdentifier().equals(participantKey)) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    private List<Buddy> soleBuddy(String seedParticipantKey) {
        debug("Returning sole buddy for: " + seedParticipantKey);
        List<Buddy> soleBuddy = new ArrayList<>(1);
        // An unknown key yields an empty list, not null.
        Buddy buddy = mBuddies.getBuddyByNewKey(seedParticipantKey);
        if (buddy != null) {
            soleBuddy.add(buddy);
        }
        return soleBuddy;
    }

    public BuddyAvailability getAvailabilityQuery() {
        return mAvailability;
    }

    public boolean isGroupChatNotCapable() {
        // Returns true only for a seed on a SIP account, or for a seed on an XMPP account that the
        // chat API reports as lacking group chat. With no seed it returns false.
        boolean seedParticipantAvailable = getSeedParticipantKey() != null;
        boolean seedParticipantSip = seedParticipantAvailable
                && BuddyKeyUtils.getAccountTypeFromBuddyKey(getSeedParticipantKey()) == EAccountType.Sip;
        boolean seedParticipantGroupChatCapable = getSeedParticipantKey() != null
                && BriaGraph.INSTANCE.getChatApi().isGroupChatCapable(getSeedParticipantKey());
        boolean seedParticipantXmppNonGroupChat = seedParticipantAvailable
                && BuddyKeyUtils.getAccountTypeFromBuddyKey(getSeedParticipantKey()) == EAccountType.Xmpp
                && !seedParticipantGroupChatCapable;
        return seedParticipantSip || seedParticipantXmppNonGroupChat;
    }

    @NonNull
    @Override
    protected List<Buddy> provideFilteredDataSet(@NonNull List<Buddy> buddies, @NonNull String searchString) {
        // Each query token must be a prefix of at least one name token. Example: for "John Smith",
        // the query "jo sm" splits into "jo" and "sm"; "john" starts with "jo" and "smith" with
        // "sm", so the buddy is kept. The query "jo x" fails on "x" and is rejected.
        List<Buddy> filteredBuddies = new ArrayList<>();

        for (Buddy buddy : buddies) {
            List<String> allBuddyNameTokens = getNameTokens(buddy);
            List<String> queryTokens = getQueryTokens(searchString);
            boolean queryTokenFound = true;
            for (String queryToken : queryTokens) {
                boolean tokenFound = false;
                for (String buddyNameToken : allBuddyNameTokens) {
                    if (buddyNameToken.startsWith(queryToken)) {
                        tokenFound = true;
                        break;
                    }
                }
                if (!tokenFound) {
                    queryTokenFound = false;
                    break;
                }
            }
            if (queryTokenFound) {
                filteredBuddies.add(buddy);
            }
        }
        return filteredBuddies;
    }

    @NonNull
    @Override
    protected List<Buddy> provideFullDataSet() {
        boolean seedParticipantAvailable = getSeedParticipantKey() != null;
        // The capability check comes first, because a seed that cannot do group chat must not fall
        // through to the group-chat list.
        if (isGroupChatNotCapable()) {
            return soleBuddy(getSeedParticipantKey());
        } else if (seedParticipantAvailable) {
            return groupChatBuddies(mAvailability);
        } else {
            return allBuddies(mAvailability);
        }
    }

    public void setAlreadyPresentParticipantKeys(@NonNull List<String> alreadyPresentParticipantKeys) {
        // The caller's list is stored by reference, and the display refilters right away with the
        // new exclusions.
        mAlreadyPresentParticipantKeys = alreadyPresentParticipantKeys;
        refilter();
    }

    public void setAvailabilityQuery(BuddyAvailability availability) {
        // This does not refilter; refilter() must be called before the new availability takes
        // effect.
        mAvailability = availability;
    }

    public void setBuddyClass(Optional<Class<? extends Buddy>> buddyClass) {
        // As with availability, the change applies only on the next filter run.
        mBuddyClass = buddyClass;
    }

    public void setFirstSelectedBuddy(Buddy firstSelectedBuddy) {
        // Changing the seed can switch the data source, so the list is refiltered immediately.
        mFirstSelectedBuddy = firstSelectedBuddy;
        refilter();
    }
}
