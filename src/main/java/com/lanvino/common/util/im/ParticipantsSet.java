/*
 * A HashSet of Participant that treats two participants as duplicates when their buddy keys match,
 * rather than relying on object equality. It can be rebuilt from a "$"-joined list of keys, and
 * getSerializedParticipantKeys produces that same format with the keys sorted. Display helpers
 * order participants by key through getList. Buddy lookup for the hash-order first participant is
 * cached in two fields, and the cache is dropped whenever that participant's key changes.
 */
package com.lanvino.common.util.im;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.contacts.buddy.Buddy;
import com.lanvino.common.controller.im.BuddyKeyUtils;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class ParticipantsSet extends HashSet<Participant>
{
	private String TAG = "ParticipantsSet";
	/**
	 * Cache pair: the Buddy looked up for the first participant, and the key it was looked up for.
	 */
	private Buddy mFirstBuddy;
	private String mFirstBuddyKey;

	public ParticipantsSet()
	{
		super();
	}

	/**
	 * The pattern is regex-escaped because a bare "$" would match end of input. A null or empty
	 * string leaves the set empty.
	 */
	public ParticipantsSet(String aParticipantsKeySerialized)
	{
		super();
		if (TextUtils.isEmpty(aParticipantsKeySerialized))
		{
			return;
		}
		String[] keyArray = aParticipantsKeySerialized.split("\\$");
		Participant participant;
		for (String key : keyArray)
		{
			participant = new Participant(key);
			// Entries without a type are logged and skipped. add also rejects them.
			if (participant.getType() == null)
			{
				Log.d(TAG, "ParticipantsSet: remote: " + participant.getRemoteAddress() + " account " + participant.getAccount());
			}
			else
			{
				add(participant);
			}
		}

	}

	public ParticipantsSet(Collection<Participant> aCollection)
	{
		super(aCollection);
	}

	/**
	 * Mirrors Participant.getNickName, but works from a raw buddy key instead of a Participant.
	 */
	private String getNickNameFromBuddyKey(String aKey)
	{
		String nick = null;
		String account = BuddyKeyUtils.getAccountFromNewBuddyKey(aKey);
		String remoteAddress = BuddyKeyUtils.getImAdressFromNewBuddyKey(aKey);
		boolean showUriDomain = BriaGraph.INSTANCE.getSettings().getBool(ESetting.ShowUriDomain);

		if (!TextUtils.equals(ImpsUtils.getDomainFromAddress(account), ImpsUtils.getDomainFromAddress(remoteAddress)) && showUriDomain)
		{
			nick = remoteAddress;
		}
		else
		{
			nick = ImpsUtils.getUsernameFromAddress(remoteAddress);
			if (nick == null || nick.isEmpty())
			{
				nick = remoteAddress;
			}
		}
		return nick;
	}

	/**
	 * Does a linear scan comparing keys, so two distinct Participant objects with the same key are
	 * never both stored. It returns false for a duplicate or for a missing type.
	 */
	@Override
	public boolean add(Participant aObject)
	{
		if (aObject.getType() == null)
		{
			return false;
		}
		Iterator<Participant> iter = iterator();
		Participant participant;
		while (iter.hasNext())
		{
			participant = iter.next();
			if (participant.getKey().equals(aObject.getKey()))
			{
				return false;
			}
		}
		return super.add(aObject);
	}

	public boolean containsRemoteAddress(String aRemoteAddress)
	{
		for (Participant p : this)
		{
			if (TextUtils.equals(aRemoteAddress, p.getRemoteAddress()))
			{
				return true;
			}

		}
		return false;
	}

	public boolean containtsBuddyKey(String aKey)
	{
		Iterator<Participant> iter = iterator();
		while (iter.hasNext())
		{
			if (TextUtils.equals(aKey, iter.next().getKey()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses HashSet iteration order, so "first" is arbitrary, not the lowest key.
	 */
	public Participant getFirst()
	{
		return isEmpty() ? null : iterator().next();
	}

	public Buddy getFirstParticipant()
	{
		String firstKey = getFirstParticipantKey();
		// Resets the cache when membership changes the first key. On an empty set firstKey is
		// null, the cache is cleared, and null is returned.
		if (!TextUtils.equals(firstKey, mFirstBuddyKey))
		{
			mFirstBuddy = null;
			mFirstBuddyKey = firstKey;
		}
		if (mFirstBuddy == null && !isEmpty())
		{
			mFirstBuddy = BriaGraph.INSTANCE.getBuddies().getBuddyByNewKey(iterator().next().getKey());
		}
		return mFirstBuddy;
	}

	public String getFirstParticipantKey()
	{
		return size() > 0 ? iterator().next().getKey() : null;
	}

	public ArrayList<Participant> getList()
	{
		ArrayList<Participant> list = new ArrayList<>(this);
		// Returns a new list sorted by key, so display order does not depend on hash order.
		Collections.sort(list, (left, right) -> left.getKey().compareTo(right.getKey()));
		return list;
	}

	public Participant getParticipantByKey(String key)
	{
		for (Participant p : this)
		{
			if (TextUtils.equals(key, p.getKey()))
			{
				return p;
			}
		}
		return null;
	}

	@NonNull
	public String getParticipantsString()
	{
		// One participant gives its name alone, with a null name replaced by "". Several give
		// their names in key order separated by spaces. An empty set gives "".
		if (size() == 1)
		{
			String firstParticipantName = iterator().next().getName();
			if (firstParticipantName == null)
			{
				CrashInDebug.with(TAG, "Participant name is null..? " + iterator().next());
			}
			return firstParticipantName == null ? "" : firstParticipantName;

		}

		if (size() > 1)
		{
			StringBuilder sb = new StringBuilder();

			ArrayList<Participant> participants = getList();
			for (int i = 0; i < participants.size(); i++)
			{
				sb.append(participants.get(i).getName());
				if (i < participants.size() - 1)
				{
					sb.append(" ");
				}
			}
			return sb.toString();
		}

		return "";
	}

	public String getSerializedParticipantKeys()
	{
		ArrayList<String> sortedList = new ArrayList<String>();
		Iterator<Participant> iter = iterator();
		while (iter.hasNext())
		{
			sortedList.add(iter.next().getKey());
		}
		// Sorting makes equal memberships produce identical strings; for example, keys "b", "a",
		// "c" give "a$b$c". The constructor taking a String splits this format back into
		// participants.
		Collections.sort(sortedList);

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < sortedList.size(); i++)
		{
			sb.append(sortedList.get(i));
			if (i < sortedList.size() - 1)
			{
				sb.append("$");
			}
		}

		return sb.toString();
	}

	public Set<String> getSetOfBuddyKeys()
	{
		Set<String> result = new HashSet<String>();
		Iterator<Participant> iter = iterator();
		while (iter.hasNext())
		{
			result.add(iter.next().getKey());
		}
		return result;
	}

	/**
	 * Shows the first name in key order. Two participants become "A, B". With three or more and no
	 * Context the result is "A + N" with N = size − 1, so four participants give "A + 3". With a
	 * Context, the count comes from a string resource instead.
	 */
	public String getShortParticipantList(@Nullable Context aContext)
	{
		StringBuilder sb = new StringBuilder();
		ArrayList<Participant> participant = getList();

		if (participant.isEmpty())
		{
			return aContext == null ? "No participants" : aContext.getString(R.string.tNoParticipants);
		}
		else
		{
			sb.append(participant.get(0).getName());
			if (size() == 2)
			{
				sb.append(", ");
				sb.append(participant.get(1).getName());
			}
			else if (size() > 2)
			{
				if (aContext != null)
				{
					sb.append(" ");
					sb.append(aContext.getResources().getString(R.string.tNumberOfOtherParticipants, size() - 1));
				}
				else
				{
					sb.append(String.format(Locale.getDefault(), "+ %d", size() - 1));
				}
			}
			return sb.toString();
		}

	}

	@Override
	public String toString()
	{
		return getSerializedParticipantKeys();
	}
}
