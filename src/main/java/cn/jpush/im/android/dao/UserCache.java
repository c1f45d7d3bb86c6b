/*
 * Keeps an in-process map of UserEntity objects, keyed by user id, in front of UserDao and
 * DbHelper so that repeated user lookups avoid the database. Reads check the map first, load any
 * misses from UserDao and cache whatever comes back. Writes go to the database first and then
 * patch the matching cached object in place, leaving uncached users uncached. Column and table
 * names come from a static string table built once at class load, so every method relies on that
 * initializer having run. Nearly everything is static; only saveNotes needs the singleton from
 * getInstance, and it hands its per-user writes to DbHelper as a transaction task.
 */
package cn.jpush.im.android.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.model.UserInfo.Field;
import cn.jpush.im.android.api.model.UserInfo.Gender;
import cn.jpush.im.android.entity.UserEntity;
import cn.jpush.im.android.helpers.request.DirectRequest;
import cn.jpush.im.android.util.ConversationSync;
import cn.jpush.im.android.util.IdListCodec;
import cn.jpush.im.android.util.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("UnusedDeclaration")
public final class UserCache {

	/**
	 * Column and table names built by the static initializer at class load. Each method picks its
	 * column by a fixed index; for example, index 0 is the column written by updateFlag,
	 * updateFlagForUsers and clearAllFlags.
	 */
	private static final String[] strings;
	/**
	 * Holds only users loaded through getUser, getUserByName or getUsers; the update methods patch
	 * entries already present but never add new ones.
	 */
	private static Map<Long, UserEntity> userCache;
	private static UserCache instance;

	/**
	 * Passes straight through to UserDao with the caller's database handle; it neither reads nor
	 * fills the cache.
	 */
	public static long queryUserId(SQLiteDatabase db, String userName) {
		return UserDao.queryUserId(db, userName);
	}

	/**
	 * A hit returns the shared cached object itself, so a caller that mutates it changes what
	 * every later caller sees. A miss loads from UserDao; a null result is not cached, so a user
	 * absent from the database costs a query on every call.
	 */
	public static UserEntity getUser(long userId) {
		UserEntity user;

		user = getCachedUser(userId);

		if (user == null) {
			user = UserDao.loadUser(userId);
			if (user != null) {
				cacheUser(user);
			}
		}
		return user;
	}

	public static UserEntity getUserByName(String userName, String appKey) {
		UserEntity user;

		// The name and app key are turned into the numeric id first, so the cache key matches the
		// one getUser uses and both methods share entries.
		long userId = ConversationSync.toUserId(userName, appKey);
		user = getCachedUser(userId);

		if (user == null) {
			user = UserDao.loadUser(userId);
			if (user != null) {
				cacheUser(user);
			}
		}
		return user;
	}

	/**
	 * Synchronized so two threads racing on the first call cannot create two instances.
	 */
	public static synchronized UserCache getInstance() {
		if (instance == null) {
			instance = new UserCache();
		}
		return instance;
	}

	/**
	 * Returns users in the order their ids first appear, skipping any that neither the cache nor
	 * the database yields. A null collection yields null and an empty one yields an empty list.
	 */
	public static List<UserEntity> getUsers(Collection<Long> userIdList) {
		if (userIdList != null) {
			// LinkedHashMap keeps input order and collapses duplicate ids into one entry. With ids
			// [5, 7, 5] and only 5 cached, the map becomes {5: cached, 7: null}, so there are at
			// most two results.
			Map<Long, UserEntity> map = new LinkedHashMap<Long, UserEntity>();
			List<UserEntity> userList = new ArrayList<UserEntity>();

			for (long uid : userIdList) {
				UserEntity user = getCachedUser(uid);
				// A null value marks an id the cache lacks.
				map.put(uid, user);
			}
			// The database is hit only when at least one id missed, and then once for the whole
			// map rather than once per id.
			if (map.containsValue(null)) {
				// UserDao receives the map with its null entries still in it; cacheUsers then
				// stores only the entries that are non-null afterwards.
				UserDao.loadUsersById(map);
				cacheUsers(map);
			}
			userList.addAll(map.values());
			// Strips ids still unresolved after the load.
			userList.removeAll(Collections.singleton(null));
			return userList;
		}
		return null;
	}

	/**
	 * Writes every map entry to the row as a column named by its key, then applies the recognised
	 * fields to the cached object.
	 */
	public static void updateUserInfo(long userId, Map<String, Object> hashMap) {
		ContentValues contentValues = new ContentValues();
		String key;
		String value;

		for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
			// The extras entry is encoded with IdListCodec instead of String.valueOf. Every other
			// value becomes its string form, so a null value is stored as the text "null".
			if (Field.extras.toString().equals(entry.getKey())) {
				key = entry.getKey();
				value = IdListCodec.encode(entry.getValue());
			} else {
				key = entry.getKey();
				value = String.valueOf(entry.getValue());
			}
			contentValues.put(key, value);
		}
		UserDao.updateByUserId(contentValues, userId);
		UserEntity user = getCachedUser(userId);
		// Only the fields in the map were written to the table, so only those change in the cache.
		if (user != null) {
			if (hashMap.containsKey(Field.address.toString())) {
				user.setAddress((String) hashMap.get(Field.address.toString()));
			}
			if (hashMap.containsKey(Field.birthday.toString())) {
				user.setBirthday((String) hashMap.get(Field.birthday.toString()));
			}
			if (hashMap.containsKey(Field.gender.toString())) {
				// The gender value must be an Integer here; any other type throws
				// ClassCastException after the database row has already been written.
				user.setGender(Gender.get((Integer) hashMap.get(Field.gender
						.toString())));
			}
			if (hashMap.containsKey(Field.region.toString())) {
				user.setRegion((String) hashMap.get(Field.region.toString()));
			}
			if (hashMap.containsKey(Field.nickname.toString())) {
				user.setNickname((String) hashMap.get(Field.nickname.toString()));
			}
			if (hashMap.containsKey(Field.signature.toString())) {
				user.setSignature((String) hashMap.get(Field.signature.toString()));
			}
			// The cast checks only that the value is a Map, not its key and value types. When
			// extras is absent, get returns null, so the containsKey test below decides whether
			// the cached extras are replaced.
			@SuppressWarnings("unchecked")
			Map<String, String> extras = (Map<String, String>) hashMap
					.get(Field.extras.toString()) ;
			if (hashMap.containsKey(Field.extras.toString())) {
				user.setUserExtras(extras);
			}
		}
	}

	/**
	 * Writes the strings[16] column in the database first, then mirrors the value into the cached
	 * entity if one is loaded; it always returns true, as do the other single-field updaters.
	 */
	public static boolean updateStatus(long userId, int status) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[16], status);
		UserDao.updateByUserId(contentValues, userId);
		UserEntity cachedUser = getCachedUser(userId);
		if (cachedUser != null) {
			cachedUser.setStatus(status);
		}
		return true;
	}

	public static boolean updateGender(long userId, Gender gender) {
		// Stored as the enum ordinal in text form, so reordering the Gender constants would change
		// the meaning of rows already saved.
		String str = String.valueOf(gender.ordinal());
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[7], str);
		UserDao.updateByUserId(contentValues, userId);
		UserEntity user = getCachedUser(userId);
		if (user != null) {
			user.setGender(gender);
		}
		return true;
	}

	public static boolean updateNickname(long userId, String nickName) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[14], nickName);
		UserDao.updateByUserId(contentValues, userId);
		UserEntity user = getCachedUser(userId);
		if (user != null) {
			user.setNickname(nickName);
		}
		return true;
	}

	public static boolean updateFlag(long userId, boolean userflag) {
		ContentValues contentValues = new ContentValues();
		// Booleans are stored as 1 or 0, and the cached flag gets the same integer.
		contentValues.put(strings[0], (int) (userflag ? 1 : 0));
		UserDao.updateByUserId(contentValues, userId);
		UserEntity user = getCachedUser(userId);
		if (user != null) {
			user.setFlag((int) (userflag ? 1 : 0));
		}
		return true;
	}

	/**
	 * Returns false only for a null user. Otherwise it saves through UserDao and merges into the
	 * cached copy, but does not add the user to the cache when absent.
	 */
	public static boolean saveUser(UserEntity user) {
		if (user == null) {
			return false;
		}
		UserDao.saveUser(user);
		UserEntity cached = getCachedUser(user.getUserID());
		if (cached != null) {
			// Passes false for the three arguments that saveUsers forwards as includeBlacklist,
			// includeNoDisturb and includeFriend.
			cached.merge(user, false, false, false);
		}
		return true;
	}

	/**
	 * Makes one bulk database update for all ids, then patches each cached entity. The collection
	 * is iterated without a null check, and a null element fails on unboxing into getCachedUser.
	 */
	public static boolean updateFlagForUsers(Collection<Long> userIdList,
			boolean userflag) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[0], (int) (userflag ? 1 : 0));
		UserDao.updateUsers(userIdList, contentValues);
		for (Long uId : userIdList) {
			UserEntity user = getCachedUser(uId);
			if (user != null) {
				user.setFlag((int) (userflag ? 1 : 0));
			}
		}
		return true;
	}

	/**
	 * Returns false for a null list. Otherwise it hands the batch write to DbHelper and merges
	 * each incoming entity into its cached copy using the same three include flags.
	 */
	public static boolean saveUsers(List<UserEntity> users, boolean notifyChange,
			boolean includeBlacklist, boolean includeNoDisturb, boolean includeFriend) {
		if (users != null) {
			DbHelper.execute(new BatchUpdateTask(users, notifyChange, includeBlacklist, includeNoDisturb,
					includeFriend));
			for (UserEntity user : users) {
				// Users not already cached stay out of the cache, as in saveUser.
				UserEntity cached = getCachedUser(user.getUserID());
				if (cached != null) {
					cached.merge(user, includeBlacklist, includeNoDisturb, includeFriend);
				}
			}
			return true;
		}
		return false;
	}

	public static int getBlacklist(long userId) {
		return UserDao.getBlacklist(userId);
	}

	public static long getUserIdByName(String userName, String appKey) {
		return UserDao.queryUserIdByKey(userName, appKey);
	}

	public static List<UserInfo> getAllUsers() {
		return UserDao.loadAllUsers();
	}

	public static boolean updateNotename(long userId, String notename) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[6], notename);
		UserDao.updateByUserId(contentValues, userId);
		UserEntity user = getCachedUser(userId);
		if (user != null) {
			user.setNotename(notename);
		}
		return true;
	}

	public static boolean updateBlocked(long userID, boolean blocked) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[8], (int) (blocked ? 1 : 0));
		UserDao.updateByUserId(contentValues, userID);
		UserEntity user = getCachedUser(userID);
		if (user != null) {
			user.setBlocked((int) (blocked ? 1 : 0));
		}
		return true;
	}

	/**
	 * The null check is needed because ConcurrentHashMap rejects null values with
	 * NullPointerException.
	 */
	private static boolean cacheUser(UserEntity user) {
		if (user != null) {
			userCache.put(user.getUserID(), user);
			return true;
		}
		return false;
	}

	/**
	 * Resets the same three columns that updateMuted, updateNotename and updateNoteText write:
	 * strings[4] to 0, and strings[6] and strings[3] to empty. It then mirrors the reset on each
	 * cached user.
	 */
	public static boolean clearNotesForUsers(Collection<Long> userIdList) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[4], (int) 0);
		contentValues.put(strings[6], "");
		contentValues.put(strings[3], "");
		UserDao.updateUsers(userIdList, contentValues);
		for (Long uId : userIdList) {
			UserEntity user = getCachedUser(uId);
			if (user != null) {
				user.setMuted(false);
				user.setNotename("");
				user.setNoteText("");
			}
		}
		return true;
	}

	public static boolean updateBlockedForUsers(Collection<Long> userIdList,
			boolean userflag) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[8], (int) (userflag ? 1 : 0));
		UserDao.updateUsers(userIdList, contentValues);
		for (Long uId : userIdList) {
			UserEntity user = getCachedUser(uId);
			if (user != null) {
				user.setBlocked((int) (userflag ? 1 : 0));
			}
		}
		return true;
	}

	/**
	 * Skips null keys and values because ConcurrentHashMap cannot hold them; ids that getUsers
	 * could not resolve may still arrive here with null values. It always returns true.
	 */
	private static boolean cacheUsers(Map<Long, UserEntity> users) {
		for (Map.Entry<Long, UserEntity> entry : users.entrySet()) {
			if (entry.getKey() == null || entry.getValue() == null) {
				continue;
			}
			userCache.put(entry.getKey(), entry.getValue());
		}
		return true;
	}

	public static int getNoDisturb(long userId) {
		return UserDao.getNoDisturb(userId);
	}

	/**
	 * Clears the flag column on the rows selected by passing strings[2] and the strings[1] clause
	 * to DbHelper.update, then zeroes the flag on every entity currently cached.
	 */
	public static boolean clearAllFlags() {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[0], (int) 0);
		DbHelper.update(strings[2], contentValues, strings[1], null);
		for (UserEntity user : userCache.values()) {
			if (user != null) {
				user.setFlag((int) 0);
			}
		}
		return true;
	}

	public static boolean updateNoteText(long userID, String noteText) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[3], noteText);
		UserDao.updateByUserId(contentValues, userID);
		UserEntity user = getCachedUser(userID);
		if (user != null) {
			user.setNoteText(noteText);
		}
		return true;
	}

	public static boolean updateMuted(long userId, boolean muted) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[4], (int) (muted ? 1 : 0));
		UserDao.updateByUserId(contentValues, userId);
		UserEntity user = getCachedUser(userId);
		if (user != null) {
			user.setMuted(muted);
		}
		return true;
	}

	public static int getFriendFlag(long userId) {
		return UserDao.getFriendFlag(userId);
	}

	/**
	 * Same pattern as clearAllFlags, but for the strings[8] column, with the strings[10] clause
	 * selecting the rows.
	 */
	public static boolean clearAllBlocked() {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[8], (int) 0);
		DbHelper.update(strings[2], contentValues, strings[10], null);
		for (UserEntity user : userCache.values()) {
			if (user != null) {
				user.setBlocked((int) 0);
			}
		}
		return true;
	}

	public static boolean updateSignature(long userId, String signature) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[12], signature);
		UserDao.updateByUserId(contentValues, userId);
		UserEntity user = getCachedUser(userId);
		if (user != null) {
			user.setSignature(signature);
		}
		return true;
	}

	public static String getNotename(long userId) {
		return UserDao.getNotename(userId);
	}

	/**
	 * Performs the same reset as clearNotesForUsers, but on the rows selected by the strings[5]
	 * clause and on every cached entity instead of a list of ids.
	 */
	public static boolean clearAllNotes() {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[4], (int) 0);
		contentValues.put(strings[6], "");
		contentValues.put(strings[3], "");
		DbHelper.update(strings[2], contentValues, strings[5], null);
		for (UserEntity user : userCache.values()) {
			if (user != null) {
				user.setMuted(false);
				user.setNotename("");
				user.setNoteText("");
			}
		}
		return true;
	}

	public static boolean updateExtraInfo(long userId, String userInfo) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[15], userInfo);
		UserDao.updateByUserId(contentValues, userId);
		UserEntity user = getCachedUser(userId);
		if (user != null) {
			user.setBirthday(userInfo);
		}
		return true;
	}

	public static String getNoteText(long userId) {
		return UserDao.getNoteText(userId);
	}

	/**
	 * Empties only the in-memory map; database rows are untouched, and later getUser calls reload
	 * from UserDao.
	 */
	public static void clearCache() {
		userCache.clear();
	}

	public static boolean updateRegion(long userId, String region) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[11], region);
		UserDao.updateByUserId(contentValues, userId);
		UserEntity user = getCachedUser(userId);
		if (user != null) {
			user.setRegion(region);
		}
		return true;
	}

	public static boolean updateAddress(long userId, String address) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[9], address);
		UserDao.updateByUserId(contentValues, userId);
		UserEntity user = getCachedUser(userId);
		if (user != null) {
			user.setAddress(address);
		}
		return true;
	}

	public static String[] getNameAndAppKey(long userId) {
		return UserDao.getNameAndAppKey(userId);
	}

	public static boolean updateAvatarPath(long userId, String headIcon) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[17], headIcon);
		UserDao.updateByUserId(contentValues, userId);
		UserEntity user = getCachedUser(userId);
		if (user != null) {
			user.setAvatarPath(headIcon);
		}
		return true;
	}

	/**
	 * The long is boxed for the lookup; returns null when the id is not cached.
	 */
	private static UserEntity getCachedUser(long userId) {
		return userCache.get(userId);
	}

	public static boolean updateBirthday(long userId, String birthday) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(strings[13], birthday);
		UserDao.updateByUserId(contentValues, userId);
		UserEntity user = getCachedUser(userId);
		if (user != null) {
			user.setExtraInfo(birthday);
		}
		return true;
	}

	/**
	 * An instance method, so callers must go through getInstance. It returns false for a null map
	 * and otherwise returns true once the task is handed to DbHelper.execute.
	 */
	public final boolean saveNotes(
			final Map<Long, DirectRequest.ContactExtra> notes) {
		if (notes == null) {
			return false;
		}
		final ContentValues values = new ContentValues();
		// Base values shared by every user: the strings[4] column, which updateMuted also writes,
		// set to 1.
		values.put(strings[4], 1);
		DbHelper.execute(new DbHelper.TransactionTask() {
			private static final String[] noteStrings;

			// Decodes this task's own string table
			static {
				// Fills five slots in order, index 0 through 4, with each switch step moving to
				// the next slot; the body below reads them by position as column names and log
				// text.
				String[] decoded = new String[5];
				String encoded = "";
				int step = -1;
				int index = 0;
				outer: while (true) {
					char[] chars = encoded.toCharArray();
					int length = chars.length;
					int pos = 0;
					int decode;
					if (length <= 1) {
						decode = 1;
					} else {
						decode = 0;
					}
					while (true) {
						if (decode != 0) {
							int keyIndex = pos;
							while (true) {
								char c = chars[pos];
								int mod = keyIndex % 5;
								chars[pos] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 52 : 67 : 68 : 23 : 79));
								keyIndex++;
								if (length != 0) {
									break;
								}
								pos = length;
							}
							pos = keyIndex;
							decode = 0;
							continue;
						}
						if (length <= pos) {
							String value = new String(chars).intern();
							switch (step) {
								case 0:
									decoded[index] = value;
									encoded = "";
									step = 1;
									index = 2;
									continue outer;
								case 1:
									decoded[index] = value;
									encoded = "";
									step = 2;
									index = 3;
									continue outer;
								case 2:
									decoded[index] = value;
									index = 4;
									encoded = "";
									step = 3;
									continue outer;
								case 3:
									decoded[index] = value;
									break outer;
								default:
									decoded[index] = value;
									encoded = "";
									step = 0;
									index = 1;
									continue outer;
							}
						}
						decode = 1;
					}
				}
				noteStrings = decoded;
			}

			@Override
			public Object execInTransaction() {
				// For notes {42: alias "A", remark null}, the row for 42 gets strings[4] = 1 and
				// noteStrings[0] = "A", and a cached user 42 becomes muted with notename "A".
				for (Map.Entry<Long, DirectRequest.ContactExtra> entry : notes
						.entrySet()) {
					long uId = entry.getKey();
					DirectRequest.ContactExtra extra = entry.getValue();
					// Fresh copy per user so note values don't carry over
					ContentValues userValues = new ContentValues(values);
					// A null extra or a null field leaves that column unwritten, so only the base
					// value goes in.
					if (extra != null && extra.alias != null) {
						userValues.put(noteStrings[0], extra.alias);
					}
					if (extra != null && extra.remark != null) {
						userValues.put(noteStrings[3], extra.remark);
					}
					UserDao.updateByUserId(userValues, uId);
					UserEntity user = getCachedUser(uId);
					if (user != null) {
						// Set for every cached user in the map, matching the 1 in the base values
						// even when no note text came in.
						user.setMuted(true);
						if (extra != null && extra.alias != null) {
							user.setNotename(extra.alias);
						}
						if (extra != null && extra.remark != null) {
							user.setNoteText(extra.remark);
						}
					}
					// Logs each user's id together with the values written for it.
					Logger2.log(noteStrings[4], noteStrings[2] + uId + noteStrings[1] + userValues);
				}
				return null;
			}
		});
		return true;
	}

	// Decodes the column and table name strings
	static {
		// Eighteen slots are filled in order, from the default case at index 0 through case 16 at
		// index 17. Each index is what the update and clear methods read, so changing the order
		// changes which column each method writes.
		String[] decoded = new String[18];
		String encoded = "";
		int step = -1;
		int index = 0;
		outer: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int decode;
			if (length <= 1) {
				decode = 1;
			} else {
				decode = 0;
			}
			while (true) {
				if (decode != 0) {
					int keyIndex = pos;
					while (true) {
						char c = chars[pos];
						int mod = keyIndex % 5;
						chars[pos] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 111 : 55 : 108 : 78 : 29));
						keyIndex++;
						if (length != 0) {
							break;
						}
						pos = length;
					}
					pos = keyIndex;
					decode = 0;
					continue;
				}
				if (length <= pos) {
					String value = new String(chars).intern();
					switch (step) {
						case 0:
							decoded[index] = value;
							encoded = "";
							step = 1;
							index = 2;
							continue outer;
						case 1:
							decoded[index] = value;
							encoded = "";
							step = 2;
							index = 3;
							continue outer;
						case 2:
							decoded[index] = value;
							encoded = "";
							step = 3;
							index = 4;
							continue outer;
						case 3:
							decoded[index] = value;
							encoded = "";
							step = 4;
							index = 5;
							continue outer;
						case 4:
							decoded[index] = value;
							encoded = "";
							step = 5;
							index = 6;
							continue outer;
						case 5:
							decoded[index] = value;
							encoded = "";
							step = 6;
							index = 7;
							continue outer;
						case 6:
							decoded[index] = value;
							encoded = "";
							step = 7;
							index = 8;
							continue outer;
						case 7:
							decoded[index] = value;
							encoded = "";
							step = 8;
							index = 9;
							continue outer;
						case 8:
							decoded[index] = value;
							encoded = "";
							step = 9;
							index = 10;
							continue outer;
						case 9:
							decoded[index] = value;
							encoded = "";
							step = 10;
							index = 11;
							continue outer;
						case 10:
							decoded[index] = value;
							encoded = "";
							step = 11;
							index = 12;
							continue outer;
						case 11:
							decoded[index] = value;
							encoded = "";
							step = 12;
							index = 13;
							continue outer;
						case 12:
							decoded[index] = value;
							encoded = "";
							step = 13;
							index = 14;
							continue outer;
						case 13:
							decoded[index] = value;
							encoded = "";
							step = 14;
							index = 15;
							continue outer;
						case 14:
							decoded[index] = value;
							encoded = "";
							step = 15;
							index = 16;
							continue outer;
						case 15:
							decoded[index] = value;
							index = 17;
							encoded = "";
							step = 16;
							continue outer;
						case 16:
							decoded[index] = value;
							break outer;
						default:
							decoded[index] = value;
							encoded = "";
							step = 0;
							index = 1;
							continue outer;
					}
				}
				decode = 1;
			}
		}
		strings = decoded;
		// Created after strings. ConcurrentHashMap lets lookups and inserts from several threads
		// run without external locking, while the entities it holds are changed in place by the
		// update methods.
		userCache = new ConcurrentHashMap<Long, UserEntity>();
		// The instance is created on the first getInstance call.
		instance = null;
	}

	/**
	 * Private so that getInstance is the only way to obtain an instance.
	 */
	private UserCache() {
	}

}
