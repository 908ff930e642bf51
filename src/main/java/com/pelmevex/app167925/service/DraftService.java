/*
 * A static gateway over ActiveAndroid tables in which each method builds its own Select, Update or
 * Delete, with no in-memory state shared between calls. Drafts reach their child rows through
 * draftId (images, topics, text blocks), text blocks reach their images through itemId, and theme
 * types hold the post id as text in pid. deleteDraft removes only the draft row, so callers clear
 * children with deleteDraftFiles or removeDraftAttachments, as deleteAllByUid does. Many public
 * methods only delegate to one query, and queries that take no uid argument use the logged-in user
 * from UserSession.
 */
package com.pelmevex.app167925.service;

import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.pelmevex.app167925.entity.column.ColumnEditEntity;
import com.pelmevex.app167925.entity.column.HomeColumnsEntity;
import com.pelmevex.app167925.entity.forum.AddImgTextEntity;
import com.pelmevex.app167925.entity.forum.ForumQiNiuKeyEntity;
import com.pelmevex.app167925.entity.forum.ForumViewStateEntity;
import com.pelmevex.app167925.entity.forum.Forum_PublishEntity;
import com.pelmevex.app167925.entity.forum.ThemeTypeEntity;
import com.pelmevex.app167925.entity.my.MyDraftEntity;
import com.pelmevex.app167925.entity.pai.TempVideoEntity;
import com.pelmevex.app167925.entity.weather.CityInfoEntity;
import com.pelmevex.app167925.util.UserSession;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * The app's saved data in the local database: drafts (posts whose sending was cancelled or
 * failed, with their images and text blocks), the theme types chosen for them, the home columns
 * the user arranged, saved cities, temporary videos and where a thread was left scrolled.
 * A draft's state is NEW (0) until the user has seen the drafts list, then SEEN (1).
 */
public class DraftService {
    /**
     * Value in a draft's state column while it is unseen; getUnreadDrafts selects it and
     * syncDrafts replaces it.
     */
    public static final int STATE_NEW = 0;
    /**
     * The value syncDrafts writes for every draft of the current user; getReadDrafts selects it.
     */
    public static final int STATE_SEEN = 1;
    /** is_recommend of a column: 0 other, 1 recommended, 2 topped. */
    private static final int COLUMN_OTHER = 0;
    private static final int COLUMN_RECOMMEND = 1;
    private static final int COLUMN_TOPPED = 2;

    /**
     * The current session's uid as text, read again on every call so a new login is picked up; the
     * queries bind it into "uid = ?".
     */
    private static String uid() {
        return String.valueOf(UserSession.getInstance().getUid());
    }

    // ---------------------------------------------------------------- drafts

    public static List<MyDraftEntity> getUnreadDrafts() {
        // Returns the current user's drafts still in STATE_NEW, in whatever order the database
        // gives, or an empty list when none match.
        return new Select().from(MyDraftEntity.class).where("uid = ? and state = ?", uid(), STATE_NEW).execute();
    }

    public static List<MyDraftEntity> getReadDrafts() {
        return new Select().from(MyDraftEntity.class).where("uid = ? and state = ?", uid(), STATE_SEEN).execute();
    }

    public static List<MyDraftEntity> getDraftsByUid(String uid) {
        // Unlike the two queries above, this takes the uid explicitly and sorts newest first by
        // the time that insertPublish stamps.
        return new Select().from(MyDraftEntity.class).where("uid = ?", uid).orderBy("time DESC").execute();
    }

    /** The drafts list was opened: every draft counts as seen. */
    public static void syncDrafts() {
        // A single statement sets every draft of the current user to STATE_SEEN, whatever state it
        // had before.
        new Update(MyDraftEntity.class).set("state = ?", STATE_SEEN).where("uid = ?", uid()).execute();
    }

    public static MyDraftEntity loadDraft(long id) {
        // Looks the row up by its Id; the two methods below delegate here, so all three return the
        // same row.
        return Model.load(MyDraftEntity.class, id);
    }

    public static MyDraftEntity getDraftById(long id) {
        return loadDraft(id);
    }

    public static MyDraftEntity getDraft(long id) {
        return loadDraft(id);
    }

    /** Saves a forum post as a draft; returns its id. */
    public static Long saveDraftRecord(String uid, String title, String content, String atContent, int type,
                                       String typeId, String typeString, String imageUrl, int imageType,
                                       int state, Long pid, int unused, String address, String longitude,
                                       String latitude, boolean longClickPublishText, boolean joinMeet) {
        // Passes null for atUsers, so this draft's atUsers column ends up as an empty string.
        return insertPublish(uid, title, content, atContent, type, typeId, typeString, imageUrl, imageType,
                state, pid, unused, address, longitude, latitude, longClickPublishText, joinMeet, null);
    }

    /** Saves a post as a draft (atUsers: the mentioned users, kept as JSON); returns its id. */
    public static Long insertPublish(String uid, String title, String content, String atContent, int type,
                                     String typeId, String typeString, String imageUrl, int imageType,
                                     int state, Long pid, int unused, String address, String longitude,
                                     String latitude, boolean longClickPublishText, boolean joinMeet,
                                     Object atUsers) {
        // Builds a fresh entity on each call, so saving the same post twice gives two drafts with
        // different ids.
        MyDraftEntity draft = new MyDraftEntity();
        draft.setUid(uid);
        draft.setTitle(title);
        draft.setContent(content);
        draft.setAtContent(atContent);
        draft.setType(type);
        draft.setTypeId(typeId);
        draft.setTypeString(typeString);
        draft.setImageUrl(imageUrl);
        draft.setImageType(imageType);
        draft.setState(state);
        draft.setPid(pid);
        draft.setAddress(address);
        draft.setLongitude(longitude);
        draft.setLatitude(latitude);
        draft.setLongClickPublishText(longClickPublishText);
        draft.setJoinMeet(joinMeet);
        // Null mentioned users become "" rather than "null"; any other value is serialized with
        // fastjson, so a list of two users becomes a JSON array of two objects.
        draft.setAtUsers(atUsers == null ? "" : JSON.toJSONString(atUsers));
        // The save time; getDraftsByUid sorts on it.
        draft.setTime(new Date());
        // ActiveAndroid's save returns the new row's Id, which callers then pass as draftId to
        // insertDraftImage and the other child tables.
        return draft.save();
    }

    public static void insertDraftImage(String path, Long draftId) {
        MyDraftEntity.ImageEntity image = new MyDraftEntity.ImageEntity();
        // Links the image to its draft by id only; nothing checks that the draft exists.
        image.setDraftId(draftId);
        image.setImageUrl(path);
        image.save();
    }

    public static List<MyDraftEntity.ImageEntity> getDraftImages(Long draftId) {
        return new Select().from(MyDraftEntity.ImageEntity.class).where("draftId = ?", draftId).execute();
    }

    /** Deletes the draft's images and topics. */
    public static void deleteDraftFiles(Long draftId) {
        // Clears only the child rows keyed by draftId; the draft row itself stays until
        // deleteDraft or the entity's own delete removes it.
        new Delete().from(MyDraftEntity.ImageEntity.class).where("draftId = ?", draftId).execute();
        new Delete().from(MyDraftEntity.DraftTopic.class).where("draftId = ?", draftId).execute();
    }

    public static void deleteDraft(Long id) {
        // Removes only the draft row, so its images, topics and text blocks stay unless
        // deleteDraftFiles or removeDraftAttachments runs too; the two methods below delegate
        // here.
        new Delete().from(MyDraftEntity.class).where("Id = ?", id).execute();
    }

    public static void deleteDraftRecord(Long id) {
        deleteDraft(id);
    }

    public static void removeDraftContent(Long id) {
        deleteDraft(id);
    }

    /** Deletes the drafts of the post sent as pid: the sending went through. */
    public static void removeDraft(int type, Long pid) {
        // Both type and pid must match, so a draft of another type that carries the same pid is
        // kept.
        new Delete().from(MyDraftEntity.class).where("type = ? and pid = ?", type, pid).execute();
    }

    public static void removeVideoDraft(String videoPath) {
        // A video draft is found by the video path stored in its imageUrl; every draft with
        // exactly that path is deleted.
        new Delete().from(MyDraftEntity.class).where("imageUrl = ?", videoPath).execute();
    }

    public static void deleteAllByUid(String uid) {
        // Each draft's children are removed before its row; when the uid has no drafts the loop
        // does nothing.
        for (MyDraftEntity draft : getDraftsByUid(uid)) {
            deleteDraftFiles(draft.getId());
            draft.delete();
        }
    }

    /** Deletes the logged-in user's drafts (on log-out). */
    public static void clearAll() {
        deleteAllByUid(uid());
    }

    /** Sets the state of the drafts of the post sent as pid. */
    public static void setPublishState(int state, Long pid) {
        // Matches on pid alone, so drafts of every user and type that carry that pid change state.
        new Update(MyDraftEntity.class).set("state = ?", state).where("pid = ?", pid).execute();
    }

    public static void notifyChange(int state, long pid) {
        // The primitive pid is boxed to Long for the call.
        setPublishState(state, pid);
    }

    /** Sets the state of one draft. */
    public static void setDraftState(int state, Long id) {
        // Matches one row by Id; the two methods below delegate here.
        new Update(MyDraftEntity.class).set("state = ?", state).where("Id = ?", id).execute();
    }

    public static void setDraftStatus(int state, Long id) {
        setDraftState(state, id);
    }

    public static void updateDraftStatus(int state, Long id) {
        setDraftState(state, id);
    }

    // ---------------------------------------------------------------- text blocks and images of forum drafts

    public static List<AddImgTextEntity> loadImgTextsByDraft(Long draftId) {
        // Sorted by position ascending so the blocks come back in their laid-out order; the two
        // methods below return the same list.
        return new Select().from(AddImgTextEntity.class).where("draftId = ?", draftId).orderBy("position ASC").execute();
    }

    public static List<AddImgTextEntity> loadDraftItems(Long draftId) {
        return loadImgTextsByDraft(draftId);
    }

    public static List<AddImgTextEntity> loadDraftAttachments(Long draftId) {
        return loadImgTextsByDraft(draftId);
    }

    /** The blocks of a post being sent (kept by its sending record). */
    public static List<AddImgTextEntity> loadImgTextsByPublish(Long publishId) {
        // failId ties a block to a sending record rather than to a draft; the blocks come back in
        // the same position order as the draft query.
        return new Select().from(AddImgTextEntity.class).where("failId = ?", publishId).orderBy("position ASC").execute();
    }

    public static List<ForumQiNiuKeyEntity> loadImagePaths(Long itemId) {
        // The images of one text block, which hold its Id as itemId, sorted by urlIndex;
        // loadDraftImages returns the same list.
        return new Select().from(ForumQiNiuKeyEntity.class).where("itemId = ?", itemId).orderBy("urlIndex ASC").execute();
    }

    public static List<ForumQiNiuKeyEntity> loadDraftImages(Long itemId) {
        return loadImagePaths(itemId);
    }

    /** Deletes a text block and its images. */
    public static void deleteImgText(Long id) {
        // The block's images are matched by its Id as itemId and deleted before the block row
        // itself.
        new Delete().from(ForumQiNiuKeyEntity.class).where("itemId = ?", id).execute();
        new Delete().from(AddImgTextEntity.class).where("Id = ?", id).execute();
    }

    public static void removeDraftImage(Long id) {
        deleteImgText(id);
    }

    public static void removeDraftAttachments(Long draftId) {
        // Calls deleteImgText once per block, so each block's images are cleared with it; blocks
        // that are linked only by failId are not touched.
        for (AddImgTextEntity item : loadImgTextsByDraft(draftId)) {
            deleteImgText(item.getId());
        }
    }

    /** Deletes the sending record of a forum post. */
    public static void deleteByPublishId(Long publishId) {
        // Removes only the sending record; blocks that point at it through failId are left in
        // place.
        new Delete().from(Forum_PublishEntity.class).where("Id = ?", publishId).execute();
    }

    public static void removeDraftById(Long publishId) {
        deleteByPublishId(publishId);
    }

    // ---------------------------------------------------------------- theme types

    /** The theme types chosen for the post pid (a draft or a sending record) in the board fid. */
    public static List<ThemeTypeEntity.TypesBean> loadThemeTypes(String pid, String fid) {
        // Both keys are compared as text; deleteTypesOfDraft shows that a draft's pid is its id
        // written with String.valueOf.
        return new Select().from(ThemeTypeEntity.TypesBean.class).where("pid = ? and fid = ?", pid, fid).execute();
    }

    public static void deleteTypesOfDraft(Long draftId) {
        // Converts the numeric draft id to text to match the pid column, and deletes that draft's
        // types in every board.
        new Delete().from(ThemeTypeEntity.TypesBean.class).where("pid = ?", String.valueOf(draftId)).execute();
    }

    public static void deleteTypesOfPost(String fid, String pid) {
        // Unlike deleteTypesOfDraft, this is limited to one board; removeDraftForumEntry delegates
        // here.
        new Delete().from(ThemeTypeEntity.TypesBean.class).where("fid = ? and pid = ?", fid, pid).execute();
    }

    public static void removeDraftForumEntry(String fid, String pid) {
        deleteTypesOfPost(fid, pid);
    }

    // ---------------------------------------------------------------- where a thread was left

    public static ForumViewStateEntity getViewState(int tid) {
        // executeSingle gives the first matching row, or null when nothing is saved for the
        // thread.
        return new Select().from(ForumViewStateEntity.class).where("tid = ?", tid).executeSingle();
    }

    public static void saveViewState(int tid, int scrollY, int type) {
        // Update or insert: the saved row for the thread is reused when present, so this method
        // keeps at most one row per tid.
        ForumViewStateEntity state = getViewState(tid);
        if (state == null) {
            state = new ForumViewStateEntity();
            state.setTid(tid);
        }
        state.setScrollY(scrollY);
        state.setType(type);
        state.save();
    }

    // ---------------------------------------------------------------- cities

    public static List<CityInfoEntity> getCities() {
        return new Select().from(CityInfoEntity.class).execute();
    }

    public static List<CityInfoEntity> findCitiesById(String cityId) {
        // city_id is compared as text, and more than one row can match.
        return new Select().from(CityInfoEntity.class).where("city_id = ?", cityId).execute();
    }

    // ---------------------------------------------------------------- temporary videos

    public static List<TempVideoEntity> getTempVideos() {
        // Highest Id first, which puts the most recently inserted rows first.
        return new Select().from(TempVideoEntity.class).orderBy("Id DESC").execute();
    }

    /** Forgets the temporary videos whose files are gone. */
    public static void refreshTempVideos() {
        for (TempVideoEntity video : getTempVideos()) {
            // A row with no path also counts as gone; only database rows are deleted here, never
            // files.
            if (video.getPath() == null || !new File(video.getPath()).exists()) {
                video.delete();
            }
        }
    }

    // ---------------------------------------------------------------- home columns

    public static List<ColumnEditEntity> getAllColumns() {
        // Returns all three kinds together, in no set order.
        return new Select().from(ColumnEditEntity.class).execute();
    }

    public static List<ColumnEditEntity> getToppedColumns() {
        return columns(COLUMN_TOPPED);
    }

    public static List<ColumnEditEntity> getRecommendColumns() {
        return columns(COLUMN_RECOMMEND);
    }

    public static List<ColumnEditEntity> getOtherColumns() {
        return columns(COLUMN_OTHER);
    }

    private static List<ColumnEditEntity> columns(int kind) {
        // Sorting by Id ascending gives insertion order, so each kind comes back in the order of
        // the list that saveColumns was given.
        return new Select().from(ColumnEditEntity.class).where("is_recommend = ?", kind).orderBy("Id ASC").execute();
    }

    public static void clearColumns() {
        // saveColumns only appends rows, so callers clear first; saving twice without this leaves
        // each column in the table twice.
        new Delete().from(ColumnEditEntity.class).execute();
    }

    /** Stores the columns in their order: topped, recommended, then the others. */
    public static void saveColumns(HomeColumnsEntity columns) {
        // Nothing is saved when the response or its data is null; a single null list is skipped in
        // the helper below.
        if (columns == null || columns.getData() == null) {
            return;
        }
        saveColumns(columns.getData().getTopped(), COLUMN_TOPPED);
        saveColumns(columns.getData().getRecommend(), COLUMN_RECOMMEND);
        saveColumns(columns.getData().getOthers(), COLUMN_OTHER);
    }

    private static void saveColumns(List<ColumnEditEntity> list, int kind) {
        if (list == null) {
            return;
        }
        for (ColumnEditEntity column : list) {
            // A new row is built instead of saving the incoming object, so every save inserts, and
            // is_recommend comes from the list the column was in rather than from the incoming
            // value. A column from getTopped() is therefore stored with is_recommend 2.
            ColumnEditEntity row = new ColumnEditEntity();
            row.setCol_id(column.getCol_id());
            row.setCol_name(column.getCol_name());
            row.setCol_type(column.getCol_type());
            row.setIs_delete(column.is_delete());
            row.setIs_recommend(kind);
            row.save();
        }
    }
}
