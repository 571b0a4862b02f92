/*
 * Stores video records in the SQLite table video and reads them back through Room. One shared
 * INSERT OR REPLACE statement writes all 42 columns of a VideoEntity, and four queries rebuild
 * entities from rows: a LiveData lookup by uid, a blocking lookup by uid, a blocking freshness
 * check against updatedAt, and a LiveData list of one season's episodes. Writes run inside a
 * database transaction, so a failed write leaves nothing behind. Maps, lists, images, links,
 * credits, streams and subtitles are stored as text through paired TypeConverters methods, and the
 * write path and each read path must use the same pair for each column.
 */
package com.zendenor.play.details.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendenor.play.details.db.entity.VideoEntity;
import com.zendenor.play.persist.TypeConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All state is the two final fields set in the constructor. Each read method acquires its own
 * statement and opens its own cursor per call or per refresh, so no cursor is shared between
 * calls; the only long-lived shared object is the insertion adapter used by both write methods.
 */
public final class VideoDao_Impl implements VideoDao {
    /**
     * The database that every statement runs against. It also supplies the transaction calls used
     * by the write methods and the invalidation tracker behind the two LiveData queries.
     */
    private final RoomDatabase database;

    /**
     * Built once and reused by insert and insertAll, so the INSERT text and the binding of all 42
     * columns are defined in one place for both write paths.
     */
    private final EntityInsertionAdapter<VideoEntity> insertionAdapterOfVideoEntity;

    /**
     * Only stores the database and builds the adapter against it; no query is run here. The
     * database must be the one that holds the video table, since every method assumes that table
     * and its columns exist.
     */
    public VideoDao_Impl(RoomDatabase database) {
        this.database = database;
        // The adapter pairs the SQL text from createQuery with bind, which fills every placeholder
        // from one entity; the write methods call it once per entity they are given.
        this.insertionAdapterOfVideoEntity = new EntityInsertionAdapter<VideoEntity>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row whose key clashes with a stored row replace that
                // row instead of raising a constraint error, so saving the same video again
                // overwrites it. The column list and the 42 placeholders are positional: the Nth
                // column receives the value bound at index N in bind, so adding, removing or
                // reordering a column needs the same change here, in bind, and in the column
                // lookups of all four read paths.
                return "INSERT OR REPLACE INTO `video` (`uid`,`id`,`type`,`titles`,`title`,`images`,`system_thumbnail_hd`,`system_tiles_hd`,`poster_banner_hd`,`poster_banner_ld`,`trailer_uid`,`categories`,`tags`,`descriptions`,`shortDescription`,`medium_descriptions`,`mediumDescription`,`long_descriptions`,`longDescription`,`_links`,`subtitles_href`,`products_href`,`trailers_href`,`prev_episode_href`,`next_episode_href`,`seriesUid`,`seasonUid`,`seriesTitle`,`seasonTitle`,`seasonNumber`,`episodeNumber`,`product_uids`,`releaseYear`,`length`,`credits`,`genres`,`episode`,`media_id`,`parental_control`,`_streams`,`_subtitles`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Bind indices are 1-based and follow the column order of the INSERT, from 1 for uid
            // to 42 for updatedAt. Every index is bound on every call, null or not, because the
            // same compiled statement is reused for each entity and a slot left unbound could
            // still carry the previous entity's value.
            @Override
            public void bind(SupportSQLiteStatement stmt, VideoEntity value) {
                // uid goes in as text, or as NULL when absent. The lookups in loadVideo,
                // loadVideoSync and hasVideo compare against this column with uid = ?, so a row
                // saved with a null uid can never be found by them.
                if (value.uid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uid);
                }

                // id is a boxed number, and it is unboxed only in the else branch after the null
                // check, so a null id becomes NULL rather than a NullPointerException. It is
                // widened to long for binding and read back with getInt.
                if (value.id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.id);
                }

                // type is stored as plain text, exactly as held by the entity.
                if (value.type == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.type);
                }

                // _tmp holds each converter's text output and is overwritten by the next
                // conversion before that one is bound, so a single variable serves all fourteen
                // converted columns.
                String _tmp;

                // titles is serialised to one text column by fromStringMap; every read path
                // decodes it with toStringMap. Whenever the converter returns null, whatever the
                // input, the column is set to NULL instead of to text.
                _tmp = TypeConverters.fromStringMap(value.titles);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }

                // title is a separate plain-text column next to the titles map; the two are
                // written independently and nothing here keeps them in agreement.
                if (value.title == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.title);
                }

                // images uses its own converter pair, fromImages here and toImages on each read
                // path.
                _tmp = TypeConverters.fromImages(value.images);
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }

                // The plain string fields bound at indices 7 to 11, from system_thumbnail_hd to
                // trailer_uid, are stored verbatim with NULL for null, and read back with
                // getString, which returns null for NULL.
                if (value.system_thumbnail_hd == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.system_thumbnail_hd);
                }

                if (value.system_tiles_hd == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.system_tiles_hd);
                }

                if (value.poster_banner_hd == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.poster_banner_hd);
                }

                if (value.poster_banner_ld == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.poster_banner_ld);
                }

                if (value.trailer_uid == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.trailer_uid);
                }

                // categories and tags each have their own converter pair; the same pairing must be
                // kept on the write side and in all four read paths, or the stored text will not
                // decode into the field it came from.
                _tmp = TypeConverters.fromCategories(value.categories);
                if (_tmp == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp);
                }

                _tmp = TypeConverters.fromStringList(value.tags);
                if (_tmp == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp);
                }

                // descriptions, medium_descriptions and long_descriptions are maps stored through
                // fromStringMap, each bound just before a single-string column (shortDescription,
                // mediumDescription, longDescription); each map and its neighbour string are
                // independent columns.
                _tmp = TypeConverters.fromStringMap(value.descriptions);
                if (_tmp == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp);
                }

                if (value.shortDescription == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.shortDescription);
                }

                _tmp = TypeConverters.fromStringMap(value.medium_descriptions);
                if (_tmp == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp);
                }

                if (value.mediumDescription == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.mediumDescription);
                }

                _tmp = TypeConverters.fromStringMap(value.long_descriptions);
                if (_tmp == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp);
                }

                if (value.longDescription == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.longDescription);
                }

                // _links is a structured value stored through fromLinks. The href strings bound at
                // indices 21 to 25 are separate columns filled from their own fields; nothing in
                // bind derives them from _links.
                _tmp = TypeConverters.fromLinks(value._links);
                if (_tmp == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp);
                }

                if (value.subtitles_href == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.subtitles_href);
                }

                if (value.products_href == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.products_href);
                }

                if (value.trailers_href == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.trailers_href);
                }

                if (value.prev_episode_href == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.prev_episode_href);
                }

                if (value.next_episode_href == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.next_episode_href);
                }

                // seasonUid is the column loadEpisodes filters on, so an entity saved with a null
                // seasonUid never appears in any season's list.
                if (value.seriesUid == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.seriesUid);
                }

                if (value.seasonUid == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.seasonUid);
                }

                if (value.seriesTitle == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.seriesTitle);
                }

                if (value.seasonTitle == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.seasonTitle);
                }

                // seasonNumber and episodeNumber are nullable integers, bound as longs or as NULL;
                // episodeNumber also sets the sort order of loadEpisodes.
                if (value.seasonNumber == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindLong(30, value.seasonNumber);
                }

                if (value.episodeNumber == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindLong(31, value.episodeNumber);
                }

                // product_uids reuses the same list converter as tags and genres, fromStringList
                // on write and toStringList on read.
                _tmp = TypeConverters.fromStringList(value.product_uids);
                if (_tmp == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, _tmp);
                }

                // releaseYear and length are nullable integers handled like seasonNumber: a value
                // is bound as a long, a null becomes NULL.
                if (value.releaseYear == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindLong(33, value.releaseYear);
                }

                if (value.length == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindLong(34, value.length);
                }

                // credits has its own converter pair, fromCredits here and toCredits when reading.
                _tmp = TypeConverters.fromCredits(value.credits);
                if (_tmp == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, _tmp);
                }

                _tmp = TypeConverters.fromStringList(value.genres);
                if (_tmp == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, _tmp);
                }

                // episode and media_id are nullable integers in columns of their own, distinct
                // from episodeNumber; each is stored as given.
                if (value.episode == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindLong(37, value.episode);
                }

                if (value.media_id == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindLong(38, value.media_id);
                }

                // parental_control is another string map stored through fromStringMap and decoded
                // with toStringMap.
                _tmp = TypeConverters.fromStringMap(value.parental_control);
                if (_tmp == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindString(39, _tmp);
                }

                // streams and subtitles are read through accessor methods rather than fields, and
                // the read paths put them back through setStreams and setSubtitles; their columns
                // carry a leading underscore, _streams and _subtitles.
                _tmp = TypeConverters.fromStreams(value.streams());
                if (_tmp == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, _tmp);
                }

                _tmp = TypeConverters.fromSubtitles(value.subtitles());
                if (_tmp == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, _tmp);
                }

                // updatedAt is the only column bound without a null check, so every row written by
                // this adapter carries a number here. hasVideo does its freshness arithmetic on
                // this value.
                stmt.bindLong(42, value.getUpdatedAt());
            }
        };
    }

    /**
     * Writes one entity in its own transaction. If the insert throws, setTransactionSuccessful is
     * skipped, endTransaction in the finally block rolls the write back, and the exception reaches
     * the caller.
     */
    @Override
    public void insert(VideoEntity video) {
        // Throws if the calling context belongs to a suspending Room transaction, before any
        // statement runs or any transaction is opened.
        this.database.assertNotSuspendingTransaction();
        // SQLite transactions begun through the same database nest: if the caller already holds a
        // transaction, this one joins it, and whether the row is kept is decided when the outer
        // transaction ends.
        this.database.beginTransaction();
        try {
            this.insertionAdapterOfVideoEntity.insert(video);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * All entities are written in one transaction, so either every row lands or, on any failure,
     * none does. An empty list inserts nothing and commits an empty transaction. Within the list,
     * a later entry whose key clashes with an earlier one replaces it, through INSERT OR REPLACE.
     */
    @Override
    public void insertAll(List<VideoEntity> videos) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter's list form binds and executes the shared statement once per element, in
            // list order, which is why later duplicates win.
            this.insertionAdapterOfVideoEntity.insert(videos);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns LiveData holding the entity with the given uid, or null when no row matches. The
     * query does not run here; it runs in the callable below once the LiveData is active, and
     * again after every change to the video table, so observers see later inserts.
     */
    @Override
    public LiveData<VideoEntity> loadVideo(String videoId) {
        // acquire hands out a pooled statement sized for one argument. It is bound once here and
        // reused by every rerun of the callable, so it must outlive this method and is not
        // released at the end of it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from video where uid = ?", 1);

        int _argIndex = 1;

        // A null videoId binds NULL, and uid = NULL is never true in SQL, so the LiveData then
        // holds null even if rows with a null uid exist.
        if (videoId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, videoId);
        }

        // The table list names what to watch: any write to video, including through insert and
        // insertAll, marks the query stale and reruns call(). The false flag means the query is
        // not run inside a transaction.
        return this.database.getInvalidationTracker().createLiveData(
                new String[] { "video" }, false, new Callable<VideoEntity>() {
                    // Returns the pooled statement only when the callable is garbage-collected,
                    // because every run of call() reuses it and releasing it after one run would
                    // break the next refresh.
                    @Override
                    protected void finalize() {
                        _statement.release();
                    }

                    // Called on Room's background query executor at each refresh. Each run opens a
                    // fresh cursor over the same bound statement and closes it before returning,
                    // so runs share no cursor.
                    @Override
                    public VideoEntity call() throws Exception {
                        // The false and null arguments ask for the cursor without copying it first
                        // and without a cancellation signal.
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);

                        try {
                            // Columns are found by name rather than by position, so select * works
                            // whatever the physical column order of the table; a missing column
                            // throws IllegalArgumentException before any field is read, even when
                            // no row matches.
                            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");

                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");

                            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");

                            final int _cursorIndexOfTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "titles");

                            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");

                            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");

                            final int _cursorIndexOfSystemThumbnailHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_thumbnail_hd");

                            final int _cursorIndexOfSystemTilesHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_hd");

                            final int _cursorIndexOfPosterBannerHd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_hd");

                            final int _cursorIndexOfPosterBannerLd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_ld");

                            final int _cursorIndexOfTrailerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer_uid");

                            final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");

                            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");

                            final int _cursorIndexOfDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptions");

                            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");

                            final int _cursorIndexOfMediumDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "medium_descriptions");

                            final int _cursorIndexOfMediumDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumDescription");

                            final int _cursorIndexOfLongDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "long_descriptions");

                            final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");

                            final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "_links");

                            final int _cursorIndexOfSubtitlesHref = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_href");

                            final int _cursorIndexOfProductsHref = CursorUtil.getColumnIndexOrThrow(_cursor, "products_href");

                            final int _cursorIndexOfTrailersHref = CursorUtil.getColumnIndexOrThrow(_cursor, "trailers_href");

                            final int _cursorIndexOfPrevEpisodeHref = CursorUtil.getColumnIndexOrThrow(_cursor, "prev_episode_href");

                            final int _cursorIndexOfNextEpisodeHref = CursorUtil.getColumnIndexOrThrow(_cursor, "next_episode_href");

                            final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");

                            final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");

                            final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");

                            final int _cursorIndexOfSeasonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonTitle");

                            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");

                            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");

                            final int _cursorIndexOfProductUids = CursorUtil.getColumnIndexOrThrow(_cursor, "product_uids");

                            final int _cursorIndexOfReleaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseYear");

                            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");

                            final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "credits");

                            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");

                            final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");

                            final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");

                            final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");

                            final int _cursorIndexOfStreams = CursorUtil.getColumnIndexOrThrow(_cursor, "_streams");

                            final int _cursorIndexOfSubtitles = CursorUtil.getColumnIndexOrThrow(_cursor, "_subtitles");

                            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");

                            final VideoEntity _result;

                            // Only the first matching row is converted; any later rows with the
                            // same uid are ignored, and an empty cursor yields null.
                            if(_cursor.moveToFirst()) {
                                _result = new VideoEntity();

                                final String _tmpUid;

                                // String columns need no null check, as getString already returns
                                // null for a NULL column.
                                _tmpUid = _cursor.getString(_cursorIndexOfUid);

                                _result.uid = _tmpUid;

                                final Integer _tmpId;

                                // Nullable integer columns are tested with isNull first, because
                                // Cursor.getInt returns 0 for NULL; without the test a missing id
                                // would come back as 0 instead of null.
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                                }

                                _result.id = _tmpId;

                                final String _tmpType;

                                _tmpType = _cursor.getString(_cursorIndexOfType);

                                _result.type = _tmpType;

                                final String _tmp;

                                _tmp = _cursor.getString(_cursorIndexOfTitles);

                                // The converter receives the raw text, which is null when the
                                // column is NULL; how toStringMap handles null decides whether
                                // titles ends up null or holding some other value.
                                _result.titles = TypeConverters.toStringMap(_tmp);

                                final String _tmpTitle;

                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);

                                _result.title = _tmpTitle;

                                final String _tmp_1;

                                _tmp_1 = _cursor.getString(_cursorIndexOfImages);

                                // images is decoded by toImages, the counterpart of fromImages in
                                // bind.
                                _result.images = TypeConverters.toImages(_tmp_1);

                                final String _tmpSystem_thumbnail_hd;

                                _tmpSystem_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);

                                _result.system_thumbnail_hd = _tmpSystem_thumbnail_hd;

                                final String _tmpSystem_tiles_hd;

                                _tmpSystem_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);

                                _result.system_tiles_hd = _tmpSystem_tiles_hd;

                                final String _tmpPoster_banner_hd;

                                _tmpPoster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);

                                _result.poster_banner_hd = _tmpPoster_banner_hd;

                                final String _tmpPoster_banner_ld;

                                _tmpPoster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);

                                _result.poster_banner_ld = _tmpPoster_banner_ld;

                                final String _tmpTrailer_uid;

                                _tmpTrailer_uid = _cursor.getString(_cursorIndexOfTrailerUid);

                                _result.trailer_uid = _tmpTrailer_uid;

                                final String _tmp_2;

                                _tmp_2 = _cursor.getString(_cursorIndexOfCategories);

                                // categories is decoded by toCategories; tags, on the next step,
                                // by toStringList, matching their write-side converters.
                                _result.categories = TypeConverters.toCategories(_tmp_2);

                                final String _tmp_3;

                                _tmp_3 = _cursor.getString(_cursorIndexOfTags);

                                _result.tags = TypeConverters.toStringList(_tmp_3);

                                final String _tmp_4;

                                _tmp_4 = _cursor.getString(_cursorIndexOfDescriptions);

                                _result.descriptions = TypeConverters.toStringMap(_tmp_4);

                                final String _tmpShortDescription;

                                _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);

                                _result.shortDescription = _tmpShortDescription;

                                final String _tmp_5;

                                _tmp_5 = _cursor.getString(_cursorIndexOfMediumDescriptions);

                                _result.medium_descriptions = TypeConverters.toStringMap(_tmp_5);

                                final String _tmpMediumDescription;

                                _tmpMediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);

                                _result.mediumDescription = _tmpMediumDescription;

                                final String _tmp_6;

                                _tmp_6 = _cursor.getString(_cursorIndexOfLongDescriptions);

                                _result.long_descriptions = TypeConverters.toStringMap(_tmp_6);

                                final String _tmpLongDescription;

                                _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);

                                _result.longDescription = _tmpLongDescription;

                                final String _tmp_7;

                                _tmp_7 = _cursor.getString(_cursorIndexOfLinks);

                                // _links is decoded by toLinks; the href columns that follow are
                                // copied separately as plain strings.
                                _result._links = TypeConverters.toLinks(_tmp_7);

                                final String _tmpSubtitles_href;

                                _tmpSubtitles_href = _cursor.getString(_cursorIndexOfSubtitlesHref);

                                _result.subtitles_href = _tmpSubtitles_href;

                                final String _tmpProducts_href;

                                _tmpProducts_href = _cursor.getString(_cursorIndexOfProductsHref);

                                _result.products_href = _tmpProducts_href;

                                final String _tmpTrailers_href;

                                _tmpTrailers_href = _cursor.getString(_cursorIndexOfTrailersHref);

                                _result.trailers_href = _tmpTrailers_href;

                                final String _tmpPrev_episode_href;

                                _tmpPrev_episode_href = _cursor.getString(_cursorIndexOfPrevEpisodeHref);

                                _result.prev_episode_href = _tmpPrev_episode_href;

                                final String _tmpNext_episode_href;

                                _tmpNext_episode_href = _cursor.getString(_cursorIndexOfNextEpisodeHref);

                                _result.next_episode_href = _tmpNext_episode_href;

                                final String _tmpSeriesUid;

                                _tmpSeriesUid = _cursor.getString(_cursorIndexOfSeriesUid);

                                _result.seriesUid = _tmpSeriesUid;

                                final String _tmpSeasonUid;

                                _tmpSeasonUid = _cursor.getString(_cursorIndexOfSeasonUid);

                                _result.seasonUid = _tmpSeasonUid;

                                final String _tmpSeriesTitle;

                                _tmpSeriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);

                                _result.seriesTitle = _tmpSeriesTitle;

                                final String _tmpSeasonTitle;

                                _tmpSeasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);

                                _result.seasonTitle = _tmpSeasonTitle;

                                final Integer _tmpSeasonNumber;

                                // seasonNumber and episodeNumber use the same isNull guard, so a
                                // stored 0 and a stored NULL stay distinguishable on the entity.
                                if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
                                    _tmpSeasonNumber = null;
                                } else {
                                    _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                                }

                                _result.seasonNumber = _tmpSeasonNumber;

                                final Integer _tmpEpisodeNumber;

                                if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
                                    _tmpEpisodeNumber = null;
                                } else {
                                    _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                                }

                                _result.episodeNumber = _tmpEpisodeNumber;

                                final String _tmp_8;

                                _tmp_8 = _cursor.getString(_cursorIndexOfProductUids);

                                // product_uids goes back through toStringList, the same decoder
                                // used for tags and genres.
                                _result.product_uids = TypeConverters.toStringList(_tmp_8);

                                final Integer _tmpReleaseYear;

                                if (_cursor.isNull(_cursorIndexOfReleaseYear)) {
                                    _tmpReleaseYear = null;
                                } else {
                                    _tmpReleaseYear = _cursor.getInt(_cursorIndexOfReleaseYear);
                                }

                                _result.releaseYear = _tmpReleaseYear;

                                final Integer _tmpLength;

                                if (_cursor.isNull(_cursorIndexOfLength)) {
                                    _tmpLength = null;
                                } else {
                                    _tmpLength = _cursor.getInt(_cursorIndexOfLength);
                                }

                                _result.length = _tmpLength;

                                final String _tmp_9;

                                _tmp_9 = _cursor.getString(_cursorIndexOfCredits);

                                // credits is rebuilt by toCredits, the pair of fromCredits.
                                _result.credits = TypeConverters.toCredits(_tmp_9);

                                final String _tmp_10;

                                _tmp_10 = _cursor.getString(_cursorIndexOfGenres);

                                _result.genres = TypeConverters.toStringList(_tmp_10);

                                final Integer _tmpEpisode;

                                if (_cursor.isNull(_cursorIndexOfEpisode)) {
                                    _tmpEpisode = null;
                                } else {
                                    _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
                                }

                                _result.episode = _tmpEpisode;

                                final Integer _tmpMedia_id;

                                if (_cursor.isNull(_cursorIndexOfMediaId)) {
                                    _tmpMedia_id = null;
                                } else {
                                    _tmpMedia_id = _cursor.getInt(_cursorIndexOfMediaId);
                                }

                                _result.media_id = _tmpMedia_id;

                                final String _tmp_11;

                                _tmp_11 = _cursor.getString(_cursorIndexOfParentalControl);

                                _result.parental_control = TypeConverters.toStringMap(_tmp_11);

                                final String _tmp_12;

                                _tmp_12 = _cursor.getString(_cursorIndexOfStreams);

                                // streams and subtitles are set through setters, mirroring the
                                // accessor calls used when binding them.
                                _result.setStreams(TypeConverters.toStreams(_tmp_12));

                                final String _tmp_13;

                                _tmp_13 = _cursor.getString(_cursorIndexOfSubtitles);

                                _result.setSubtitles(TypeConverters.toSubtitles(_tmp_13));

                                final long _tmpUpdatedAt;

                                // updatedAt is read with getLong into a primitive, so a NULL here
                                // would come back as 0; rows written through the adapter always
                                // hold a number in this column.
                                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);

                                _result.setUpdatedAt(_tmpUpdatedAt);
                            } else {
                                _result = null;
                            }

                            return _result;
                        } finally {
                            // Closing in finally frees the cursor even when a column lookup or a
                            // converter throws; the statement is left open for the next refresh.
                            _cursor.close();
                        }
                    }
                }
        );
    }

    /**
     * Same lookup as loadVideo, but the query runs immediately on the calling thread and returns
     * the entity or null directly, with no change tracking afterwards. A later insert is not seen
     * until the method is called again.
     */
    @Override
    public VideoEntity loadVideoSync(String videoId) {
        // Acquired per call and released in the finally block together with the cursor, since
        // nothing here outlives the method.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from video where uid = ?", 1);

        int _argIndex = 1;

        if (videoId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, videoId);
        }

        // Checked after binding but before the query, so a call from a suspending transaction
        // fails before any cursor is opened.
        this.database.assertNotSuspendingTransaction();
        // The cursor is opened on the caller's thread, so this call blocks for the whole database
        // read.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);

        try {
            // Every column of the table is resolved before moveToFirst even though at most one row
            // is read, so a schema mismatch throws even when no row matches the uid.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");

            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");

            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");

            final int _cursorIndexOfTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "titles");

            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");

            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");

            final int _cursorIndexOfSystemThumbnailHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_thumbnail_hd");

            final int _cursorIndexOfSystemTilesHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_hd");

            final int _cursorIndexOfPosterBannerHd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_hd");

            final int _cursorIndexOfPosterBannerLd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_ld");

            final int _cursorIndexOfTrailerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer_uid");

            final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");

            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");

            final int _cursorIndexOfDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptions");

            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");

            final int _cursorIndexOfMediumDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "medium_descriptions");

            final int _cursorIndexOfMediumDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumDescription");

            final int _cursorIndexOfLongDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "long_descriptions");

            final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");

            final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "_links");

            final int _cursorIndexOfSubtitlesHref = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_href");

            final int _cursorIndexOfProductsHref = CursorUtil.getColumnIndexOrThrow(_cursor, "products_href");

            final int _cursorIndexOfTrailersHref = CursorUtil.getColumnIndexOrThrow(_cursor, "trailers_href");

            final int _cursorIndexOfPrevEpisodeHref = CursorUtil.getColumnIndexOrThrow(_cursor, "prev_episode_href");

            final int _cursorIndexOfNextEpisodeHref = CursorUtil.getColumnIndexOrThrow(_cursor, "next_episode_href");

            final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");

            final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");

            final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");

            final int _cursorIndexOfSeasonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonTitle");

            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");

            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");

            final int _cursorIndexOfProductUids = CursorUtil.getColumnIndexOrThrow(_cursor, "product_uids");

            final int _cursorIndexOfReleaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseYear");

            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");

            final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "credits");

            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");

            final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");

            final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");

            final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");

            final int _cursorIndexOfStreams = CursorUtil.getColumnIndexOrThrow(_cursor, "_streams");

            final int _cursorIndexOfSubtitles = CursorUtil.getColumnIndexOrThrow(_cursor, "_subtitles");

            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");

            final VideoEntity _result;

            // moveToFirst returns false on an empty result, which gives null; on a match only the
            // first row is copied into the entity.
            if(_cursor.moveToFirst()) {
                _result = new VideoEntity();

                final String _tmpUid;

                _tmpUid = _cursor.getString(_cursorIndexOfUid);

                _result.uid = _tmpUid;

                final Integer _tmpId;

                // A row stored with id NULL yields null here and one stored with 0 yields 0;
                // reading with getInt alone would merge the two cases.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }

                _result.id = _tmpId;

                final String _tmpType;

                _tmpType = _cursor.getString(_cursorIndexOfType);

                _result.type = _tmpType;

                final String _tmp;

                _tmp = _cursor.getString(_cursorIndexOfTitles);

                // Maps, lists and other structured values are decoded by the to-side of the
                // converters used in bind: titles via toStringMap, images via toImages, and so on
                // down to subtitles.
                _result.titles = TypeConverters.toStringMap(_tmp);

                final String _tmpTitle;

                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);

                _result.title = _tmpTitle;

                final String _tmp_1;

                _tmp_1 = _cursor.getString(_cursorIndexOfImages);

                _result.images = TypeConverters.toImages(_tmp_1);

                final String _tmpSystem_thumbnail_hd;

                _tmpSystem_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);

                _result.system_thumbnail_hd = _tmpSystem_thumbnail_hd;

                final String _tmpSystem_tiles_hd;

                _tmpSystem_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);

                _result.system_tiles_hd = _tmpSystem_tiles_hd;

                final String _tmpPoster_banner_hd;

                _tmpPoster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);

                _result.poster_banner_hd = _tmpPoster_banner_hd;

                final String _tmpPoster_banner_ld;

                _tmpPoster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);

                _result.poster_banner_ld = _tmpPoster_banner_ld;

                final String _tmpTrailer_uid;

                _tmpTrailer_uid = _cursor.getString(_cursorIndexOfTrailerUid);

                _result.trailer_uid = _tmpTrailer_uid;

                final String _tmp_2;

                _tmp_2 = _cursor.getString(_cursorIndexOfCategories);

                _result.categories = TypeConverters.toCategories(_tmp_2);

                final String _tmp_3;

                _tmp_3 = _cursor.getString(_cursorIndexOfTags);

                _result.tags = TypeConverters.toStringList(_tmp_3);

                final String _tmp_4;

                _tmp_4 = _cursor.getString(_cursorIndexOfDescriptions);

                _result.descriptions = TypeConverters.toStringMap(_tmp_4);

                final String _tmpShortDescription;

                _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);

                _result.shortDescription = _tmpShortDescription;

                final String _tmp_5;

                _tmp_5 = _cursor.getString(_cursorIndexOfMediumDescriptions);

                _result.medium_descriptions = TypeConverters.toStringMap(_tmp_5);

                final String _tmpMediumDescription;

                _tmpMediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);

                _result.mediumDescription = _tmpMediumDescription;

                final String _tmp_6;

                _tmp_6 = _cursor.getString(_cursorIndexOfLongDescriptions);

                _result.long_descriptions = TypeConverters.toStringMap(_tmp_6);

                final String _tmpLongDescription;

                _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);

                _result.longDescription = _tmpLongDescription;

                final String _tmp_7;

                _tmp_7 = _cursor.getString(_cursorIndexOfLinks);

                _result._links = TypeConverters.toLinks(_tmp_7);

                final String _tmpSubtitles_href;

                _tmpSubtitles_href = _cursor.getString(_cursorIndexOfSubtitlesHref);

                _result.subtitles_href = _tmpSubtitles_href;

                final String _tmpProducts_href;

                _tmpProducts_href = _cursor.getString(_cursorIndexOfProductsHref);

                _result.products_href = _tmpProducts_href;

                final String _tmpTrailers_href;

                _tmpTrailers_href = _cursor.getString(_cursorIndexOfTrailersHref);

                _result.trailers_href = _tmpTrailers_href;

                final String _tmpPrev_episode_href;

                _tmpPrev_episode_href = _cursor.getString(_cursorIndexOfPrevEpisodeHref);

                _result.prev_episode_href = _tmpPrev_episode_href;

                final String _tmpNext_episode_href;

                _tmpNext_episode_href = _cursor.getString(_cursorIndexOfNextEpisodeHref);

                _result.next_episode_href = _tmpNext_episode_href;

                final String _tmpSeriesUid;

                _tmpSeriesUid = _cursor.getString(_cursorIndexOfSeriesUid);

                _result.seriesUid = _tmpSeriesUid;

                final String _tmpSeasonUid;

                _tmpSeasonUid = _cursor.getString(_cursorIndexOfSeasonUid);

                _result.seasonUid = _tmpSeasonUid;

                final String _tmpSeriesTitle;

                _tmpSeriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);

                _result.seriesTitle = _tmpSeriesTitle;

                final String _tmpSeasonTitle;

                _tmpSeasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);

                _result.seasonTitle = _tmpSeasonTitle;

                final Integer _tmpSeasonNumber;

                if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
                    _tmpSeasonNumber = null;
                } else {
                    _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                }

                // seasonNumber keeps NULL as null; the same holds for episodeNumber, releaseYear,
                // length, episode and media_id below.
                _result.seasonNumber = _tmpSeasonNumber;

                final Integer _tmpEpisodeNumber;

                if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
                    _tmpEpisodeNumber = null;
                } else {
                    _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                }

                _result.episodeNumber = _tmpEpisodeNumber;

                final String _tmp_8;

                _tmp_8 = _cursor.getString(_cursorIndexOfProductUids);

                _result.product_uids = TypeConverters.toStringList(_tmp_8);

                final Integer _tmpReleaseYear;

                if (_cursor.isNull(_cursorIndexOfReleaseYear)) {
                    _tmpReleaseYear = null;
                } else {
                    _tmpReleaseYear = _cursor.getInt(_cursorIndexOfReleaseYear);
                }

                _result.releaseYear = _tmpReleaseYear;

                final Integer _tmpLength;

                if (_cursor.isNull(_cursorIndexOfLength)) {
                    _tmpLength = null;
                } else {
                    _tmpLength = _cursor.getInt(_cursorIndexOfLength);
                }

                _result.length = _tmpLength;

                final String _tmp_9;

                _tmp_9 = _cursor.getString(_cursorIndexOfCredits);

                _result.credits = TypeConverters.toCredits(_tmp_9);

                final String _tmp_10;

                _tmp_10 = _cursor.getString(_cursorIndexOfGenres);

                _result.genres = TypeConverters.toStringList(_tmp_10);

                final Integer _tmpEpisode;

                if (_cursor.isNull(_cursorIndexOfEpisode)) {
                    _tmpEpisode = null;
                } else {
                    _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
                }

                _result.episode = _tmpEpisode;

                final Integer _tmpMedia_id;

                if (_cursor.isNull(_cursorIndexOfMediaId)) {
                    _tmpMedia_id = null;
                } else {
                    _tmpMedia_id = _cursor.getInt(_cursorIndexOfMediaId);
                }

                _result.media_id = _tmpMedia_id;

                final String _tmp_11;

                _tmp_11 = _cursor.getString(_cursorIndexOfParentalControl);

                _result.parental_control = TypeConverters.toStringMap(_tmp_11);

                final String _tmp_12;

                _tmp_12 = _cursor.getString(_cursorIndexOfStreams);

                // Streams and subtitles are set through their setters rather than by field
                // assignment, matching how bind reads them.
                _result.setStreams(TypeConverters.toStreams(_tmp_12));

                final String _tmp_13;

                _tmp_13 = _cursor.getString(_cursorIndexOfSubtitles);

                _result.setSubtitles(TypeConverters.toSubtitles(_tmp_13));

                final long _tmpUpdatedAt;

                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);

                // Set last, after all other fields; a NULL column would reach the setter as 0.
                _result.setUpdatedAt(_tmpUpdatedAt);
            } else {
                _result = null;
            }

            return _result;
        } finally {
            // The cursor closes first and the statement then goes back to the pool; both happen on
            // success, on an empty result and on exceptions, so no pooled statement is kept.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the row for uuId only when it passes the freshness test against timestamp, otherwise
     * null; limit 1 caps the result at one row. A null result covers both a missing row and a
     * stale one, and the two cases are not told apart. SQLite does the arithmetic on the stored
     * updatedAt, so deltaTime and timestamp must use the same unit as that stored value.
     */
    @Override
    public VideoEntity hasVideo(String uuId, long deltaTime, long timestamp) {
        // Matches the row only if it was updated less than deltaTime before timestamp
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from video where uid = ? and ((updatedAt + ?) > ?) limit 1", 3);

        // Argument indices are 1-based and follow the order of the placeholders in the SQL: the
        // uid, then the amount added to updatedAt, then the comparison point. A null uuId binds
        // NULL and so never matches.
        int _argIndex = 1;

        if (uuId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuId);
        }

        // Example: stored updatedAt 1000 and deltaTime 300. A timestamp of 1200 gives 1300 > 1200,
        // so the row is returned; a timestamp of 1300 gives 1300 > 1300, which is false, so a row
        // exactly deltaTime old already counts as stale and yields null.
        _argIndex = 2;

        _statement.bindLong(_argIndex, deltaTime);

        _argIndex = 3;

        // timestamp sits on the right side of the comparison, so with a deltaTime of zero or more,
        // any timestamp earlier than the stored updatedAt always matches.
        _statement.bindLong(_argIndex, timestamp);

        // Checked before the query opens its cursor, as in loadVideoSync.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);

        try {
            // Columns are resolved before the row is read, so a mismatch between this query and
            // the table throws whether or not the row is fresh.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");

            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");

            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");

            final int _cursorIndexOfTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "titles");

            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");

            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");

            final int _cursorIndexOfSystemThumbnailHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_thumbnail_hd");

            final int _cursorIndexOfSystemTilesHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_hd");

            final int _cursorIndexOfPosterBannerHd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_hd");

            final int _cursorIndexOfPosterBannerLd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_ld");

            final int _cursorIndexOfTrailerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer_uid");

            final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");

            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");

            final int _cursorIndexOfDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptions");

            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");

            final int _cursorIndexOfMediumDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "medium_descriptions");

            final int _cursorIndexOfMediumDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumDescription");

            final int _cursorIndexOfLongDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "long_descriptions");

            final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");

            final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "_links");

            final int _cursorIndexOfSubtitlesHref = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_href");

            final int _cursorIndexOfProductsHref = CursorUtil.getColumnIndexOrThrow(_cursor, "products_href");

            final int _cursorIndexOfTrailersHref = CursorUtil.getColumnIndexOrThrow(_cursor, "trailers_href");

            final int _cursorIndexOfPrevEpisodeHref = CursorUtil.getColumnIndexOrThrow(_cursor, "prev_episode_href");

            final int _cursorIndexOfNextEpisodeHref = CursorUtil.getColumnIndexOrThrow(_cursor, "next_episode_href");

            final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");

            final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");

            final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");

            final int _cursorIndexOfSeasonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonTitle");

            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");

            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");

            final int _cursorIndexOfProductUids = CursorUtil.getColumnIndexOrThrow(_cursor, "product_uids");

            final int _cursorIndexOfReleaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseYear");

            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");

            final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "credits");

            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");

            final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");

            final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");

            final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");

            final int _cursorIndexOfStreams = CursorUtil.getColumnIndexOrThrow(_cursor, "_streams");

            final int _cursorIndexOfSubtitles = CursorUtil.getColumnIndexOrThrow(_cursor, "_subtitles");

            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");

            final VideoEntity _result;

            // With limit 1 the cursor holds at most one row, so moveToFirst either lands on that
            // row or reports an empty result, which becomes null.
            if(_cursor.moveToFirst()) {
                _result = new VideoEntity();

                final String _tmpUid;

                _tmpUid = _cursor.getString(_cursorIndexOfUid);

                _result.uid = _tmpUid;

                final Integer _tmpId;

                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }

                _result.id = _tmpId;

                final String _tmpType;

                _tmpType = _cursor.getString(_cursorIndexOfType);

                _result.type = _tmpType;

                final String _tmp;

                _tmp = _cursor.getString(_cursorIndexOfTitles);

                // Decoding follows the same converter pairing as the other read paths; a change to
                // any pair must be made here too.
                _result.titles = TypeConverters.toStringMap(_tmp);

                final String _tmpTitle;

                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);

                _result.title = _tmpTitle;

                final String _tmp_1;

                _tmp_1 = _cursor.getString(_cursorIndexOfImages);

                _result.images = TypeConverters.toImages(_tmp_1);

                final String _tmpSystem_thumbnail_hd;

                _tmpSystem_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);

                _result.system_thumbnail_hd = _tmpSystem_thumbnail_hd;

                final String _tmpSystem_tiles_hd;

                _tmpSystem_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);

                _result.system_tiles_hd = _tmpSystem_tiles_hd;

                final String _tmpPoster_banner_hd;

                _tmpPoster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);

                _result.poster_banner_hd = _tmpPoster_banner_hd;

                final String _tmpPoster_banner_ld;

                _tmpPoster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);

                _result.poster_banner_ld = _tmpPoster_banner_ld;

                final String _tmpTrailer_uid;

                _tmpTrailer_uid = _cursor.getString(_cursorIndexOfTrailerUid);

                _result.trailer_uid = _tmpTrailer_uid;

                final String _tmp_2;

                _tmp_2 = _cursor.getString(_cursorIndexOfCategories);

                _result.categories = TypeConverters.toCategories(_tmp_2);

                final String _tmp_3;

                _tmp_3 = _cursor.getString(_cursorIndexOfTags);

                _result.tags = TypeConverters.toStringList(_tmp_3);

                final String _tmp_4;

                _tmp_4 = _cursor.getString(_cursorIndexOfDescriptions);

                _result.descriptions = TypeConverters.toStringMap(_tmp_4);

                final String _tmpShortDescription;

                _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);

                _result.shortDescription = _tmpShortDescription;

                final String _tmp_5;

                _tmp_5 = _cursor.getString(_cursorIndexOfMediumDescriptions);

                _result.medium_descriptions = TypeConverters.toStringMap(_tmp_5);

                final String _tmpMediumDescription;

                _tmpMediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);

                _result.mediumDescription = _tmpMediumDescription;

                final String _tmp_6;

                _tmp_6 = _cursor.getString(_cursorIndexOfLongDescriptions);

                _result.long_descriptions = TypeConverters.toStringMap(_tmp_6);

                final String _tmpLongDescription;

                _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);

                _result.longDescription = _tmpLongDescription;

                final String _tmp_7;

                _tmp_7 = _cursor.getString(_cursorIndexOfLinks);

                _result._links = TypeConverters.toLinks(_tmp_7);

                final String _tmpSubtitles_href;

                _tmpSubtitles_href = _cursor.getString(_cursorIndexOfSubtitlesHref);

                _result.subtitles_href = _tmpSubtitles_href;

                final String _tmpProducts_href;

                _tmpProducts_href = _cursor.getString(_cursorIndexOfProductsHref);

                _result.products_href = _tmpProducts_href;

                final String _tmpTrailers_href;

                _tmpTrailers_href = _cursor.getString(_cursorIndexOfTrailersHref);

                _result.trailers_href = _tmpTrailers_href;

                final String _tmpPrev_episode_href;

                _tmpPrev_episode_href = _cursor.getString(_cursorIndexOfPrevEpisodeHref);

                _result.prev_episode_href = _tmpPrev_episode_href;

                final String _tmpNext_episode_href;

                _tmpNext_episode_href = _cursor.getString(_cursorIndexOfNextEpisodeHref);

                _result.next_episode_href = _tmpNext_episode_href;

                final String _tmpSeriesUid;

                _tmpSeriesUid = _cursor.getString(_cursorIndexOfSeriesUid);

                _result.seriesUid = _tmpSeriesUid;

                final String _tmpSeasonUid;

                _tmpSeasonUid = _cursor.getString(_cursorIndexOfSeasonUid);

                _result.seasonUid = _tmpSeasonUid;

                final String _tmpSeriesTitle;

                _tmpSeriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);

                _result.seriesTitle = _tmpSeriesTitle;

                final String _tmpSeasonTitle;

                _tmpSeasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);

                _result.seasonTitle = _tmpSeasonTitle;

                final Integer _tmpSeasonNumber;

                // Nullable integers keep the isNull guard here as well, so a fresh row with a
                // missing season number reports null, not 0.
                if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
                    _tmpSeasonNumber = null;
                } else {
                    _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                }

                _result.seasonNumber = _tmpSeasonNumber;

                final Integer _tmpEpisodeNumber;

                if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
                    _tmpEpisodeNumber = null;
                } else {
                    _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                }

                _result.episodeNumber = _tmpEpisodeNumber;

                final String _tmp_8;

                _tmp_8 = _cursor.getString(_cursorIndexOfProductUids);

                _result.product_uids = TypeConverters.toStringList(_tmp_8);

                final Integer _tmpReleaseYear;

                if (_cursor.isNull(_cursorIndexOfReleaseYear)) {
                    _tmpReleaseYear = null;
                } else {
                    _tmpReleaseYear = _cursor.getInt(_cursorIndexOfReleaseYear);
                }

                _result.releaseYear = _tmpReleaseYear;

                final Integer _tmpLength;

                if (_cursor.isNull(_cursorIndexOfLength)) {
                    _tmpLength = null;
                } else {
                    _tmpLength = _cursor.getInt(_cursorIndexOfLength);
                }

                _result.length = _tmpLength;

                final String _tmp_9;

                _tmp_9 = _cursor.getString(_cursorIndexOfCredits);

                _result.credits = TypeConverters.toCredits(_tmp_9);

                final String _tmp_10;

                _tmp_10 = _cursor.getString(_cursorIndexOfGenres);

                _result.genres = TypeConverters.toStringList(_tmp_10);

                final Integer _tmpEpisode;

                if (_cursor.isNull(_cursorIndexOfEpisode)) {
                    _tmpEpisode = null;
                } else {
                    _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
                }

                _result.episode = _tmpEpisode;

                final Integer _tmpMedia_id;

                if (_cursor.isNull(_cursorIndexOfMediaId)) {
                    _tmpMedia_id = null;
                } else {
                    _tmpMedia_id = _cursor.getInt(_cursorIndexOfMediaId);
                }

                _result.media_id = _tmpMedia_id;

                final String _tmp_11;

                _tmp_11 = _cursor.getString(_cursorIndexOfParentalControl);

                _result.parental_control = TypeConverters.toStringMap(_tmp_11);

                final String _tmp_12;

                _tmp_12 = _cursor.getString(_cursorIndexOfStreams);

                // streams and subtitles come back through their setters, as in the other read
                // paths.
                _result.setStreams(TypeConverters.toStreams(_tmp_12));

                final String _tmp_13;

                _tmp_13 = _cursor.getString(_cursorIndexOfSubtitles);

                _result.setSubtitles(TypeConverters.toSubtitles(_tmp_13));

                final long _tmpUpdatedAt;

                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);

                // The updatedAt copied back here is the value the freshness test just used, so the
                // caller receives the same number the SQL compared.
                _result.setUpdatedAt(_tmpUpdatedAt);
            } else {
                _result = null;
            }

            return _result;
        } finally {
            // Both the cursor and the pooled statement are released on every exit, including when
            // no row passes the freshness test.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * LiveData holding every video whose seasonUid equals seasonId, sorted by episodeNumber in
     * ascending order. An unknown or null season gives an empty list, never null. Like loadVideo,
     * it reruns on any change to the video table, including writes that touch other seasons.
     */
    @Override
    public LiveData<List<VideoEntity>> loadEpisodes(String seasonId) {
        // order by episodeNumber puts rows with a NULL episodeNumber first, since SQLite sorts
        // NULL lowest; rows with equal numbers come back in no guaranteed order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from video where seasonUid = ? order by episodeNumber", 1);

        int _argIndex = 1;

        // A null seasonId binds NULL, and seasonUid = NULL matches nothing, so the list is then
        // empty.
        if (seasonId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, seasonId);
        }

        // Watches the whole video table, so inserting one episode refreshes the full list for
        // every active observer of this LiveData.
        return this.database.getInvalidationTracker().createLiveData(
                new String[] { "video" }, false, new Callable<List<VideoEntity>>() {
                    // The bound statement lives as long as the callable and is released only on
                    // garbage collection, because each refresh reuses it.
                    @Override
                    protected void finalize() {
                        _statement.release();
                    }

                    @Override
                    public List<VideoEntity> call() throws Exception {
                        // Each refresh opens a new cursor over the full season; the list is
                        // rebuilt from scratch instead of being updated in place.
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);

                        try {
                            // Indices are resolved once before the loop and reused for every row,
                            // since the column order is the same for all rows of one cursor.
                            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");

                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");

                            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");

                            final int _cursorIndexOfTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "titles");

                            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");

                            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");

                            final int _cursorIndexOfSystemThumbnailHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_thumbnail_hd");

                            final int _cursorIndexOfSystemTilesHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_hd");

                            final int _cursorIndexOfPosterBannerHd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_hd");

                            final int _cursorIndexOfPosterBannerLd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_ld");

                            final int _cursorIndexOfTrailerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer_uid");

                            final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");

                            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");

                            final int _cursorIndexOfDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptions");

                            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");

                            final int _cursorIndexOfMediumDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "medium_descriptions");

                            final int _cursorIndexOfMediumDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumDescription");

                            final int _cursorIndexOfLongDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "long_descriptions");

                            final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");

                            final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "_links");

                            final int _cursorIndexOfSubtitlesHref = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_href");

                            final int _cursorIndexOfProductsHref = CursorUtil.getColumnIndexOrThrow(_cursor, "products_href");

                            final int _cursorIndexOfTrailersHref = CursorUtil.getColumnIndexOrThrow(_cursor, "trailers_href");

                            final int _cursorIndexOfPrevEpisodeHref = CursorUtil.getColumnIndexOrThrow(_cursor, "prev_episode_href");

                            final int _cursorIndexOfNextEpisodeHref = CursorUtil.getColumnIndexOrThrow(_cursor, "next_episode_href");

                            final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");

                            final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");

                            final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");

                            final int _cursorIndexOfSeasonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonTitle");

                            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");

                            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");

                            final int _cursorIndexOfProductUids = CursorUtil.getColumnIndexOrThrow(_cursor, "product_uids");

                            final int _cursorIndexOfReleaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseYear");

                            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");

                            final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "credits");

                            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");

                            final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");

                            final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");

                            final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");

                            final int _cursorIndexOfStreams = CursorUtil.getColumnIndexOrThrow(_cursor, "_streams");

                            final int _cursorIndexOfSubtitles = CursorUtil.getColumnIndexOrThrow(_cursor, "_subtitles");

                            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");

                            // The list is presized from the row count, so an empty cursor gives an
                            // empty list with no further work.
                            final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
                            // moveToNext starts before the first row, so the first call lands on
                            // row one and the loop ends after the last; rows are appended in query
                            // order, which keeps the episode sort.
                            while(_cursor.moveToNext()) {
                                final VideoEntity _item;

                                // A new entity for each row, so no two list entries share field
                                // objects created by this loop.
                                _item = new VideoEntity();

                                final String _tmpUid;

                                _tmpUid = _cursor.getString(_cursorIndexOfUid);

                                _item.uid = _tmpUid;

                                final Integer _tmpId;

                                // Each row's id keeps NULL and 0 apart, as in the single-row
                                // reads.
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                                }

                                _item.id = _tmpId;

                                final String _tmpType;

                                _tmpType = _cursor.getString(_cursorIndexOfType);

                                _item.type = _tmpType;

                                final String _tmp;

                                // Converter decoding runs once per row and per structured column,
                                // so a season with many episodes calls each to-side converter that
                                // many times on each refresh.
                                _tmp = _cursor.getString(_cursorIndexOfTitles);

                                _item.titles = TypeConverters.toStringMap(_tmp);

                                final String _tmpTitle;

                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);

                                _item.title = _tmpTitle;

                                final String _tmp_1;

                                _tmp_1 = _cursor.getString(_cursorIndexOfImages);

                                _item.images = TypeConverters.toImages(_tmp_1);

                                final String _tmpSystem_thumbnail_hd;

                                _tmpSystem_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);

                                _item.system_thumbnail_hd = _tmpSystem_thumbnail_hd;

                                final String _tmpSystem_tiles_hd;

                                _tmpSystem_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);

                                _item.system_tiles_hd = _tmpSystem_tiles_hd;

                                final String _tmpPoster_banner_hd;

                                _tmpPoster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);

                                _item.poster_banner_hd = _tmpPoster_banner_hd;

                                final String _tmpPoster_banner_ld;

                                _tmpPoster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);

                                _item.poster_banner_ld = _tmpPoster_banner_ld;

                                final String _tmpTrailer_uid;

                                _tmpTrailer_uid = _cursor.getString(_cursorIndexOfTrailerUid);

                                _item.trailer_uid = _tmpTrailer_uid;

                                final String _tmp_2;

                                _tmp_2 = _cursor.getString(_cursorIndexOfCategories);

                                _item.categories = TypeConverters.toCategories(_tmp_2);

                                final String _tmp_3;

                                _tmp_3 = _cursor.getString(_cursorIndexOfTags);

                                _item.tags = TypeConverters.toStringList(_tmp_3);

                                final String _tmp_4;

                                _tmp_4 = _cursor.getString(_cursorIndexOfDescriptions);

                                _item.descriptions = TypeConverters.toStringMap(_tmp_4);

                                final String _tmpShortDescription;

                                _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);

                                _item.shortDescription = _tmpShortDescription;

                                final String _tmp_5;

                                _tmp_5 = _cursor.getString(_cursorIndexOfMediumDescriptions);

                                _item.medium_descriptions = TypeConverters.toStringMap(_tmp_5);

                                final String _tmpMediumDescription;

                                _tmpMediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);

                                _item.mediumDescription = _tmpMediumDescription;

                                final String _tmp_6;

                                _tmp_6 = _cursor.getString(_cursorIndexOfLongDescriptions);

                                _item.long_descriptions = TypeConverters.toStringMap(_tmp_6);

                                final String _tmpLongDescription;

                                _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);

                                _item.longDescription = _tmpLongDescription;

                                final String _tmp_7;

                                _tmp_7 = _cursor.getString(_cursorIndexOfLinks);

                                _item._links = TypeConverters.toLinks(_tmp_7);

                                final String _tmpSubtitles_href;

                                _tmpSubtitles_href = _cursor.getString(_cursorIndexOfSubtitlesHref);

                                _item.subtitles_href = _tmpSubtitles_href;

                                final String _tmpProducts_href;

                                _tmpProducts_href = _cursor.getString(_cursorIndexOfProductsHref);

                                _item.products_href = _tmpProducts_href;

                                final String _tmpTrailers_href;

                                _tmpTrailers_href = _cursor.getString(_cursorIndexOfTrailersHref);

                                _item.trailers_href = _tmpTrailers_href;

                                final String _tmpPrev_episode_href;

                                _tmpPrev_episode_href = _cursor.getString(_cursorIndexOfPrevEpisodeHref);

                                _item.prev_episode_href = _tmpPrev_episode_href;

                                final String _tmpNext_episode_href;

                                _tmpNext_episode_href = _cursor.getString(_cursorIndexOfNextEpisodeHref);

                                _item.next_episode_href = _tmpNext_episode_href;

                                final String _tmpSeriesUid;

                                _tmpSeriesUid = _cursor.getString(_cursorIndexOfSeriesUid);

                                _item.seriesUid = _tmpSeriesUid;

                                final String _tmpSeasonUid;

                                // seasonUid is read back from the row, so every item carries the
                                // season it was selected by.
                                _tmpSeasonUid = _cursor.getString(_cursorIndexOfSeasonUid);

                                _item.seasonUid = _tmpSeasonUid;

                                final String _tmpSeriesTitle;

                                _tmpSeriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);

                                _item.seriesTitle = _tmpSeriesTitle;

                                final String _tmpSeasonTitle;

                                _tmpSeasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);

                                _item.seasonTitle = _tmpSeasonTitle;

                                final Integer _tmpSeasonNumber;

                                if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
                                    _tmpSeasonNumber = null;
                                } else {
                                    _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                                }

                                _item.seasonNumber = _tmpSeasonNumber;

                                final Integer _tmpEpisodeNumber;

                                // A null episodeNumber stays null on the item; given the sort,
                                // such items sit at the front of the list.
                                if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
                                    _tmpEpisodeNumber = null;
                                } else {
                                    _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                                }

                                _item.episodeNumber = _tmpEpisodeNumber;

                                final String _tmp_8;

                                _tmp_8 = _cursor.getString(_cursorIndexOfProductUids);

                                _item.product_uids = TypeConverters.toStringList(_tmp_8);

                                final Integer _tmpReleaseYear;

                                if (_cursor.isNull(_cursorIndexOfReleaseYear)) {
                                    _tmpReleaseYear = null;
                                } else {
                                    _tmpReleaseYear = _cursor.getInt(_cursorIndexOfReleaseYear);
                                }

                                _item.releaseYear = _tmpReleaseYear;

                                final Integer _tmpLength;

                                if (_cursor.isNull(_cursorIndexOfLength)) {
                                    _tmpLength = null;
                                } else {
                                    _tmpLength = _cursor.getInt(_cursorIndexOfLength);
                                }

                                _item.length = _tmpLength;

                                final String _tmp_9;

                                _tmp_9 = _cursor.getString(_cursorIndexOfCredits);

                                _item.credits = TypeConverters.toCredits(_tmp_9);

                                final String _tmp_10;

                                _tmp_10 = _cursor.getString(_cursorIndexOfGenres);

                                _item.genres = TypeConverters.toStringList(_tmp_10);

                                final Integer _tmpEpisode;

                                if (_cursor.isNull(_cursorIndexOfEpisode)) {
                                    _tmpEpisode = null;
                                } else {
                                    _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
                                }

                                _item.episode = _tmpEpisode;

                                final Integer _tmpMedia_id;

                                if (_cursor.isNull(_cursorIndexOfMediaId)) {
                                    _tmpMedia_id = null;
                                } else {
                                    _tmpMedia_id = _cursor.getInt(_cursorIndexOfMediaId);
                                }

                                _item.media_id = _tmpMedia_id;

                                final String _tmp_11;

                                _tmp_11 = _cursor.getString(_cursorIndexOfParentalControl);

                                _item.parental_control = TypeConverters.toStringMap(_tmp_11);

                                final String _tmp_12;

                                _tmp_12 = _cursor.getString(_cursorIndexOfStreams);

                                // streams and subtitles are decoded per row and set through their
                                // setters.
                                _item.setStreams(TypeConverters.toStreams(_tmp_12));

                                final String _tmp_13;

                                _tmp_13 = _cursor.getString(_cursorIndexOfSubtitles);

                                _item.setSubtitles(TypeConverters.toSubtitles(_tmp_13));

                                final long _tmpUpdatedAt;

                                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);

                                // updatedAt is read as a primitive long for each row.
                                _item.setUpdatedAt(_tmpUpdatedAt);

                                // Items are added in cursor order, which is the sorted order from
                                // the query.
                                _result.add(_item);
                            }

                            return _result;
                        } finally {
                            // The cursor closes on every exit; the statement stays open for the
                            // next refresh of the list.
                            _cursor.close();
                        }
                    }
                }
        );
    }
}
