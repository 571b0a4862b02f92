/*
 * Stores and reads video rows in the `video` table of a Room database, mapping each VideoEntity
 * field to one column. Writes go through a single insertion adapter built in the constructor,
 * which turns an entity into an INSERT OR REPLACE statement; insert and insertAll run it inside a
 * transaction. Reads run a SELECT *, find each column by name and rebuild entities. Structured
 * fields (maps, lists, images, links, credits, streams, subtitles) are stored as text through
 * Converters, and each decoder must undo its matching encoder. loadVideo and loadEpisodes return
 * LiveData that re-queries whenever the table is invalidated, while loadVideoSync and hasVideo
 * query once on the calling thread.
 */
package com.syrabex.play.details.db.dao;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;
import androidx.annotation.NonNull;

import com.syrabex.play.details.db.entity.VideoEntity;
import com.syrabex.play.persist.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements VideoDao on the RoomDatabase passed to the constructor. Apart from the shared
 * adapter, the instance keeps no per-call state: every query acquires, binds and reads its own
 * statement.
 */
public class VideoDao_Impl implements VideoDao {
  /**
   * Database shared by every method. Writes use its transactions, reads use query(), and the
   * LiveData results use its invalidation tracker to learn when `video` changes.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert. The statement text comes from createQuery and the
   * values for each entity come from bind. The field uses the raw type, while the anonymous
   * subclass assigned to it is typed for VideoEntity.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVideoEntity;

  /**
   * Stores the database and builds the insertion adapter on that same database, so the adapter's
   * statements run inside the transactions that insert and insertAll open on it.
   */
  public VideoDao_Impl(RoomDatabase database) {
    this.__db = database;
    // The adapter's two overrides must agree. createQuery lists 42 columns with 42 placeholders,
    // and bind fills placeholders 1 through 42 in the same order. Adding, removing or reordering a
    // column means changing both of them and the column reads in every query method below.
    this.__insertionAdapterOfVideoEntity = new EntityInsertionAdapter<VideoEntity>(database) {
      // OR REPLACE means that when a new row collides with an existing one on a uniqueness
      // constraint, the old row is deleted and the new one is written in full. An insert therefore
      // overwrites every column of that row and never merges values with it.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `video`(`uid`,`id`,`type`,`titles`,`title`,`images`,`system_thumbnail_hd`,`system_tiles_hd`,`poster_banner_hd`,`poster_banner_ld`,`trailer_uid`,`categories`,`tags`,`descriptions`,`shortDescription`,`medium_descriptions`,`mediumDescription`,`long_descriptions`,`longDescription`,`_links`,`subtitles_href`,`products_href`,`trailers_href`,`prev_episode_href`,`next_episode_href`,`seriesUid`,`seasonUid`,`seriesTitle`,`seasonTitle`,`seasonNumber`,`episodeNumber`,`product_uids`,`releaseYear`,`length`,`credits`,`genres`,`episode`,`media_id`,`parental_control`,`_streams`,`_subtitles`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity to the prepared statement. SQLite parameters are 1-based, so index 1 is
      // `uid` and index 42 is `updatedAt`. Each nullable value is checked first and bound with
      // bindNull when absent, so a missing field is stored as SQL NULL rather than as an empty
      // string or zero.
      @Override
      public void bind(SupportSQLiteStatement stmt, VideoEntity value) {
        // Position 1 pairs with the first column named in createQuery, and each later position
        // pairs with the next column in that list.
        if (value.uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uid);
        }
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          // id is a boxed integer that bindLong widens to a long, so an id of 7 is stored as the
          // SQLite integer 7 and read back with getInt.
          stmt.bindLong(2, value.id);
        }
        if (value.type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.type);
        }
        // Structured fields are turned into text by a Converters encoder before binding. The
        // encoder's return value decides between NULL and a string, not the field itself, so
        // whatever the encoder gives for an empty or null map is what gets stored.
        final String _tmp;
        _tmp = Converters.convertMapToText(value.titles);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        final String _tmp_1;
        // Images are written with convertImagesToText and read with convertTextToImages. The two
        // must stay exact inverses, or a saved entity reads back with different images.
        _tmp_1 = Converters.convertImagesToText(value.images);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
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
        final String _tmp_2;
        // Categories follow the same pattern, with convertCategoriesToText paired with
        // convertTextToCategories on read.
        _tmp_2 = Converters.convertCategoriesToText(value.categories);
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3;
        // tags, product_uids (placeholder 32) and genres (placeholder 36) all use
        // convertListToText. They therefore share one text format and are all read back with
        // convertTextToList.
        _tmp_3 = Converters.convertListToText(value.tags);
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        final String _tmp_4;
        // descriptions, medium_descriptions, long_descriptions, parental_control and titles all go
        // through convertMapToText and come back through convertTextToMap.
        _tmp_4 = Converters.convertMapToText(value.descriptions);
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        // shortDescription, mediumDescription and longDescription are plain strings written next
        // to their map columns. Each is bound on its own, so nothing here keeps a string
        // consistent with its map.
        if (value.shortDescription == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.shortDescription);
        }
        final String _tmp_5;
        _tmp_5 = Converters.convertMapToText(value.medium_descriptions);
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_5);
        }
        if (value.mediumDescription == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.mediumDescription);
        }
        final String _tmp_6;
        _tmp_6 = Converters.convertMapToText(value.long_descriptions);
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_6);
        }
        if (value.longDescription == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.longDescription);
        }
        final String _tmp_7;
        // _links is encoded with convertLinksToText, but every read decodes it with convertLinks.
        // These two must stay inverses for _links to survive a round trip.
        _tmp_7 = Converters.convertLinksToText(value._links);
        if (_tmp_7 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_7);
        }
        // The href columns are plain text, stored exactly as held in the entity.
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
        // seasonNumber and episodeNumber are boxed integers bound as SQLite integers, and null
        // stays NULL. loadEpisodes sorts on the episodeNumber value bound at placeholder 31.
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
        final String _tmp_8;
        _tmp_8 = Converters.convertListToText(value.product_uids);
        if (_tmp_8 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_8);
        }
        // releaseYear, length, episode and media_id follow the same boxed-integer pattern, so a
        // missing value round-trips as null rather than 0.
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
        final String _tmp_9;
        _tmp_9 = Converters.convertCreditsToText(value.credits);
        if (_tmp_9 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmp_9);
        }
        final String _tmp_10;
        _tmp_10 = Converters.convertListToText(value.genres);
        if (_tmp_10 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_10);
        }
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
        final String _tmp_11;
        _tmp_11 = Converters.convertMapToText(value.parental_control);
        if (_tmp_11 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, _tmp_11);
        }
        final String _tmp_12;
        // streams and subtitles are read through accessor methods rather than fields on write, and
        // on read they are set back through setStreams and setSubtitles.
        _tmp_12 = Converters.convertStreamsToText(value.streams());
        if (_tmp_12 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, _tmp_12);
        }
        final String _tmp_13;
        _tmp_13 = Converters.convertSubtitlesToText(value.subtitles());
        if (_tmp_13 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, _tmp_13);
        }
        // updatedAt is bound as an integer with no null branch. hasVideo compares this stored
        // value against a caller-supplied window.
        stmt.bindLong(42, value.getUpdatedAt());
      }
    };
  }

  /**
   * Runs one adapter insert inside a transaction. setTransactionSuccessful is reached only if the
   * insert returns normally. endTransaction in finally then commits; if the insert throws, the
   * transaction is rolled back and the exception goes on to the caller.
   */
  @Override
  public void insert(VideoEntity video) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoEntity.insert(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction. If any row fails, setTransactionSuccessful is
   * skipped and none of this call's rows are kept. An empty list opens and commits an empty
   * transaction.
   */
  @Override
  public void insertAll(List<VideoEntity> videos) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoEntity.insert(videos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns LiveData holding the first row with the given uid, or null when there is none. The
   * statement is acquired and bound once here and reused by every recomputation, so it can only be
   * released in finalize, not after each query.
   */
  @Override
  public LiveData<VideoEntity> loadVideo(String uid) {
    final String _sql = "select * from video where uid = ?";
    // acquire takes a pooled query object sized for one argument, matching the single `?` in the
    // SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds SQL NULL. Because `uid = NULL` is never true in SQL, the LiveData then
    // holds null even if a row with a NULL uid exists.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return new ComputableLiveData<VideoEntity>() {
      // Kept in a field because addWeakObserver holds the observer only weakly. This reference
      // keeps it alive as long as the LiveData source itself is reachable.
      private InvalidationTracker.Observer _observer;

      @Override
      protected VideoEntity compute() {
        // The observer is registered lazily on the first compute. Later runs find _observer set
        // and skip this block, so it is added once per LiveData.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("video") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to `video`, including one from insert or insertAll, reaches here.
              // invalidate() makes ComputableLiveData run compute again and publish the new value.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed in finally on every path, including when a column lookup or a
        // converter throws. The statement is not released here because the next recomputation
        // reuses it.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are found by name, so their order in the table does not matter. A missing
          // column makes getColumnIndexOrThrow throw IllegalArgumentException, which escapes
          // compute.
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfTitles = _cursor.getColumnIndexOrThrow("titles");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
          final int _cursorIndexOfSystemThumbnailHd = _cursor.getColumnIndexOrThrow("system_thumbnail_hd");
          final int _cursorIndexOfSystemTilesHd = _cursor.getColumnIndexOrThrow("system_tiles_hd");
          final int _cursorIndexOfPosterBannerHd = _cursor.getColumnIndexOrThrow("poster_banner_hd");
          final int _cursorIndexOfPosterBannerLd = _cursor.getColumnIndexOrThrow("poster_banner_ld");
          final int _cursorIndexOfTrailerUid = _cursor.getColumnIndexOrThrow("trailer_uid");
          final int _cursorIndexOfCategories = _cursor.getColumnIndexOrThrow("categories");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfDescriptions = _cursor.getColumnIndexOrThrow("descriptions");
          final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
          final int _cursorIndexOfMediumDescriptions = _cursor.getColumnIndexOrThrow("medium_descriptions");
          final int _cursorIndexOfMediumDescription = _cursor.getColumnIndexOrThrow("mediumDescription");
          final int _cursorIndexOfLongDescriptions = _cursor.getColumnIndexOrThrow("long_descriptions");
          final int _cursorIndexOfLongDescription = _cursor.getColumnIndexOrThrow("longDescription");
          final int _cursorIndexOfLinks = _cursor.getColumnIndexOrThrow("_links");
          final int _cursorIndexOfSubtitlesHref = _cursor.getColumnIndexOrThrow("subtitles_href");
          final int _cursorIndexOfProductsHref = _cursor.getColumnIndexOrThrow("products_href");
          final int _cursorIndexOfTrailersHref = _cursor.getColumnIndexOrThrow("trailers_href");
          final int _cursorIndexOfPrevEpisodeHref = _cursor.getColumnIndexOrThrow("prev_episode_href");
          final int _cursorIndexOfNextEpisodeHref = _cursor.getColumnIndexOrThrow("next_episode_href");
          final int _cursorIndexOfSeriesUid = _cursor.getColumnIndexOrThrow("seriesUid");
          final int _cursorIndexOfSeasonUid = _cursor.getColumnIndexOrThrow("seasonUid");
          final int _cursorIndexOfSeriesTitle = _cursor.getColumnIndexOrThrow("seriesTitle");
          final int _cursorIndexOfSeasonTitle = _cursor.getColumnIndexOrThrow("seasonTitle");
          final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
          final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("episodeNumber");
          final int _cursorIndexOfProductUids = _cursor.getColumnIndexOrThrow("product_uids");
          final int _cursorIndexOfReleaseYear = _cursor.getColumnIndexOrThrow("releaseYear");
          final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
          final int _cursorIndexOfCredits = _cursor.getColumnIndexOrThrow("credits");
          final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
          final int _cursorIndexOfEpisode = _cursor.getColumnIndexOrThrow("episode");
          final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("media_id");
          final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parental_control");
          final int _cursorIndexOfStreams = _cursor.getColumnIndexOrThrow("_streams");
          final int _cursorIndexOfSubtitles = _cursor.getColumnIndexOrThrow("_subtitles");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final VideoEntity _result;
          // Only the first row is mapped, and any further rows with the same uid are ignored. With
          // no row, the LiveData value is null.
          if(_cursor.moveToFirst()) {
            _result = new VideoEntity();
            // Text columns come straight from getString, which returns null for a NULL cell, so
            // they need no isNull check.
            _result.uid = _cursor.getString(_cursorIndexOfUid);
            // Integer columns are checked with isNull first because getInt returns 0 for NULL.
            // Without the check, a row with no id would read back as id 0 instead of null.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.id = null;
            } else {
              _result.id = _cursor.getInt(_cursorIndexOfId);
            }
            _result.type = _cursor.getString(_cursorIndexOfType);
            final String _tmp;
            // Decoders receive the raw column text, which is null when the cell is NULL. What that
            // null turns into is decided by Converters, not here.
            _tmp = _cursor.getString(_cursorIndexOfTitles);
            _result.titles = Converters.convertTextToMap(_tmp);
            _result.title = _cursor.getString(_cursorIndexOfTitle);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfImages);
            _result.images = Converters.convertTextToImages(_tmp_1);
            _result.system_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);
            _result.system_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);
            _result.poster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);
            _result.poster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);
            _result.trailer_uid = _cursor.getString(_cursorIndexOfTrailerUid);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfCategories);
            _result.categories = Converters.convertTextToCategories(_tmp_2);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfTags);
            _result.tags = Converters.convertTextToList(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDescriptions);
            _result.descriptions = Converters.convertTextToMap(_tmp_4);
            _result.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfMediumDescriptions);
            _result.medium_descriptions = Converters.convertTextToMap(_tmp_5);
            _result.mediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfLongDescriptions);
            _result.long_descriptions = Converters.convertTextToMap(_tmp_6);
            _result.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfLinks);
            // convertLinks is the decoder paired with convertLinksToText in bind.
            _result._links = Converters.convertLinks(_tmp_7);
            _result.subtitles_href = _cursor.getString(_cursorIndexOfSubtitlesHref);
            _result.products_href = _cursor.getString(_cursorIndexOfProductsHref);
            _result.trailers_href = _cursor.getString(_cursorIndexOfTrailersHref);
            _result.prev_episode_href = _cursor.getString(_cursorIndexOfPrevEpisodeHref);
            _result.next_episode_href = _cursor.getString(_cursorIndexOfNextEpisodeHref);
            _result.seriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
            _result.seasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
            _result.seriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
            _result.seasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _result.seasonNumber = null;
            } else {
              _result.seasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
              _result.episodeNumber = null;
            } else {
              _result.episodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            }
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfProductUids);
            _result.product_uids = Converters.convertTextToList(_tmp_8);
            if (_cursor.isNull(_cursorIndexOfReleaseYear)) {
              _result.releaseYear = null;
            } else {
              _result.releaseYear = _cursor.getInt(_cursorIndexOfReleaseYear);
            }
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _result.length = null;
            } else {
              _result.length = _cursor.getInt(_cursorIndexOfLength);
            }
            // credits and genres are decoded inline from getString, in the same way as the columns
            // read through temporaries.
            _result.credits = Converters.convertTextToCredits(_cursor.getString(_cursorIndexOfCredits));
            _result.genres = Converters.convertTextToList(_cursor.getString(_cursorIndexOfGenres));
            if (_cursor.isNull(_cursorIndexOfEpisode)) {
              _result.episode = null;
            } else {
              _result.episode = _cursor.getInt(_cursorIndexOfEpisode);
            }
            if (_cursor.isNull(_cursorIndexOfMediaId)) {
              _result.media_id = null;
            } else {
              _result.media_id = _cursor.getInt(_cursorIndexOfMediaId);
            }
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfParentalControl);
            _result.parental_control = Converters.convertTextToMap(_tmp_9);
            // The decoded streams and subtitles go in through setters, mirroring the accessors
            // used in bind.
            _result.setStreams(Converters.convertTextToStreams(_cursor.getString(_cursorIndexOfStreams)));
            _result.setSubtitles(Converters.convertTextToSubtitles(_cursor.getString(_cursorIndexOfSubtitles)));
            // updatedAt has no isNull check, so a NULL cell would read as 0 from getLong.
            _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled statement to RoomSQLiteQuery only when this source object is
      // garbage-collected. Release is tied to collection, not to the LiveData losing its
      // observers, because every compute needs the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<VideoEntity>> loadEpisodes(String seasonUid) {
    // In SQLite an ascending sort puts NULL values first, so rows with no episodeNumber come
    // before episode 1. Rows with equal episodeNumber have no defined order between them.
    final String _sql = "select * from video where seasonUid = ? order by episodeNumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null seasonUid binds NULL, and `seasonUid = NULL` matches nothing, so the list is then
    // empty.
    if (seasonUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seasonUid);
    }
    return new ComputableLiveData<List<VideoEntity>>() {
      // Strong reference to the weakly registered observer, as in loadVideo.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<VideoEntity> compute() {
        // Registered only on the first compute; every later run reuses the same observer.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("video") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Called after any change to `video`, even one that does not touch this season, and
              // it triggers a full re-query of the list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed in finally on each run, while the statement stays bound for the
        // next run.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name once per run, before the loop, so each row reuses the
          // same indexes.
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfTitles = _cursor.getColumnIndexOrThrow("titles");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
          final int _cursorIndexOfSystemThumbnailHd = _cursor.getColumnIndexOrThrow("system_thumbnail_hd");
          final int _cursorIndexOfSystemTilesHd = _cursor.getColumnIndexOrThrow("system_tiles_hd");
          final int _cursorIndexOfPosterBannerHd = _cursor.getColumnIndexOrThrow("poster_banner_hd");
          final int _cursorIndexOfPosterBannerLd = _cursor.getColumnIndexOrThrow("poster_banner_ld");
          final int _cursorIndexOfTrailerUid = _cursor.getColumnIndexOrThrow("trailer_uid");
          final int _cursorIndexOfCategories = _cursor.getColumnIndexOrThrow("categories");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfDescriptions = _cursor.getColumnIndexOrThrow("descriptions");
          final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
          final int _cursorIndexOfMediumDescriptions = _cursor.getColumnIndexOrThrow("medium_descriptions");
          final int _cursorIndexOfMediumDescription = _cursor.getColumnIndexOrThrow("mediumDescription");
          final int _cursorIndexOfLongDescriptions = _cursor.getColumnIndexOrThrow("long_descriptions");
          final int _cursorIndexOfLongDescription = _cursor.getColumnIndexOrThrow("longDescription");
          final int _cursorIndexOfLinks = _cursor.getColumnIndexOrThrow("_links");
          final int _cursorIndexOfSubtitlesHref = _cursor.getColumnIndexOrThrow("subtitles_href");
          final int _cursorIndexOfProductsHref = _cursor.getColumnIndexOrThrow("products_href");
          final int _cursorIndexOfTrailersHref = _cursor.getColumnIndexOrThrow("trailers_href");
          final int _cursorIndexOfPrevEpisodeHref = _cursor.getColumnIndexOrThrow("prev_episode_href");
          final int _cursorIndexOfNextEpisodeHref = _cursor.getColumnIndexOrThrow("next_episode_href");
          final int _cursorIndexOfSeriesUid = _cursor.getColumnIndexOrThrow("seriesUid");
          final int _cursorIndexOfSeasonUid = _cursor.getColumnIndexOrThrow("seasonUid");
          final int _cursorIndexOfSeriesTitle = _cursor.getColumnIndexOrThrow("seriesTitle");
          final int _cursorIndexOfSeasonTitle = _cursor.getColumnIndexOrThrow("seasonTitle");
          final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
          final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("episodeNumber");
          final int _cursorIndexOfProductUids = _cursor.getColumnIndexOrThrow("product_uids");
          final int _cursorIndexOfReleaseYear = _cursor.getColumnIndexOrThrow("releaseYear");
          final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
          final int _cursorIndexOfCredits = _cursor.getColumnIndexOrThrow("credits");
          final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
          final int _cursorIndexOfEpisode = _cursor.getColumnIndexOrThrow("episode");
          final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("media_id");
          final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parental_control");
          final int _cursorIndexOfStreams = _cursor.getColumnIndexOrThrow("_streams");
          final int _cursorIndexOfSubtitles = _cursor.getColumnIndexOrThrow("_subtitles");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          // Pre-sized to the cursor's row count. For three rows of one season with episodeNumber
          // 2, 1 and 3, the query returns them as 1, 2, 3 and the loop appends them in that order.
          final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once. With zero
          // rows the body never runs and the empty list is returned.
          while(_cursor.moveToNext()) {
            final VideoEntity _item;
            _item = new VideoEntity();
            _item.uid = _cursor.getString(_cursorIndexOfUid);
            // isNull is needed for the same reason as in loadVideo: getInt turns NULL into 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getInt(_cursorIndexOfId);
            }
            _item.type = _cursor.getString(_cursorIndexOfType);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfTitles);
            _item.titles = Converters.convertTextToMap(_tmp);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfImages);
            _item.images = Converters.convertTextToImages(_tmp_1);
            _item.system_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);
            _item.system_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);
            _item.poster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);
            _item.poster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);
            _item.trailer_uid = _cursor.getString(_cursorIndexOfTrailerUid);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfCategories);
            _item.categories = Converters.convertTextToCategories(_tmp_2);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfTags);
            _item.tags = Converters.convertTextToList(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDescriptions);
            _item.descriptions = Converters.convertTextToMap(_tmp_4);
            _item.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfMediumDescriptions);
            _item.medium_descriptions = Converters.convertTextToMap(_tmp_5);
            _item.mediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfLongDescriptions);
            _item.long_descriptions = Converters.convertTextToMap(_tmp_6);
            _item.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfLinks);
            _item._links = Converters.convertLinks(_tmp_7);
            _item.subtitles_href = _cursor.getString(_cursorIndexOfSubtitlesHref);
            _item.products_href = _cursor.getString(_cursorIndexOfProductsHref);
            _item.trailers_href = _cursor.getString(_cursorIndexOfTrailersHref);
            _item.prev_episode_href = _cursor.getString(_cursorIndexOfPrevEpisodeHref);
            _item.next_episode_href = _cursor.getString(_cursorIndexOfNextEpisodeHref);
            _item.seriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
            _item.seasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
            _item.seriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
            _item.seasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _item.seasonNumber = null;
            } else {
              _item.seasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
              // episodeNumber keeps null distinct from 0, so a row without a number is not
              // mistaken for episode 0.
              _item.episodeNumber = null;
            } else {
              _item.episodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            }
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfProductUids);
            _item.product_uids = Converters.convertTextToList(_tmp_8);
            if (_cursor.isNull(_cursorIndexOfReleaseYear)) {
              _item.releaseYear = null;
            } else {
              _item.releaseYear = _cursor.getInt(_cursorIndexOfReleaseYear);
            }
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _item.length = null;
            } else {
              _item.length = _cursor.getInt(_cursorIndexOfLength);
            }
            _item.credits = Converters.convertTextToCredits(_cursor.getString(_cursorIndexOfCredits));
            _item.genres = Converters.convertTextToList(_cursor.getString(_cursorIndexOfGenres));
            if (_cursor.isNull(_cursorIndexOfEpisode)) {
              _item.episode = null;
            } else {
              _item.episode = _cursor.getInt(_cursorIndexOfEpisode);
            }
            if (_cursor.isNull(_cursorIndexOfMediaId)) {
              _item.media_id = null;
            } else {
              _item.media_id = _cursor.getInt(_cursorIndexOfMediaId);
            }
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfParentalControl);
            _item.parental_control = Converters.convertTextToMap(_tmp_9);
            _item.setStreams(Converters.convertTextToStreams(_cursor.getString(_cursorIndexOfStreams)));
            _item.setSubtitles(Converters.convertTextToSubtitles(_cursor.getString(_cursorIndexOfSubtitles)));
            // updatedAt is read with getLong and no null check, as in loadVideo.
            _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
            // Each row gets its own entity, so list elements never share state.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same deferred release as loadVideo, for the statement bound to seasonUid.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public VideoEntity loadVideoSync(String uid) {
    final String _sql = "select * from video where uid = ?";
    // Acquired for this call only. Unlike the LiveData methods, it releases the statement in
    // finally as soon as the result is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid again binds NULL and therefore finds no row.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The query runs immediately on whatever thread calls this method.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTitles = _cursor.getColumnIndexOrThrow("titles");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
      final int _cursorIndexOfSystemThumbnailHd = _cursor.getColumnIndexOrThrow("system_thumbnail_hd");
      final int _cursorIndexOfSystemTilesHd = _cursor.getColumnIndexOrThrow("system_tiles_hd");
      final int _cursorIndexOfPosterBannerHd = _cursor.getColumnIndexOrThrow("poster_banner_hd");
      final int _cursorIndexOfPosterBannerLd = _cursor.getColumnIndexOrThrow("poster_banner_ld");
      final int _cursorIndexOfTrailerUid = _cursor.getColumnIndexOrThrow("trailer_uid");
      final int _cursorIndexOfCategories = _cursor.getColumnIndexOrThrow("categories");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfDescriptions = _cursor.getColumnIndexOrThrow("descriptions");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfMediumDescriptions = _cursor.getColumnIndexOrThrow("medium_descriptions");
      final int _cursorIndexOfMediumDescription = _cursor.getColumnIndexOrThrow("mediumDescription");
      final int _cursorIndexOfLongDescriptions = _cursor.getColumnIndexOrThrow("long_descriptions");
      final int _cursorIndexOfLongDescription = _cursor.getColumnIndexOrThrow("longDescription");
      final int _cursorIndexOfLinks = _cursor.getColumnIndexOrThrow("_links");
      final int _cursorIndexOfSubtitlesHref = _cursor.getColumnIndexOrThrow("subtitles_href");
      final int _cursorIndexOfProductsHref = _cursor.getColumnIndexOrThrow("products_href");
      final int _cursorIndexOfTrailersHref = _cursor.getColumnIndexOrThrow("trailers_href");
      final int _cursorIndexOfPrevEpisodeHref = _cursor.getColumnIndexOrThrow("prev_episode_href");
      final int _cursorIndexOfNextEpisodeHref = _cursor.getColumnIndexOrThrow("next_episode_href");
      final int _cursorIndexOfSeriesUid = _cursor.getColumnIndexOrThrow("seriesUid");
      final int _cursorIndexOfSeasonUid = _cursor.getColumnIndexOrThrow("seasonUid");
      final int _cursorIndexOfSeriesTitle = _cursor.getColumnIndexOrThrow("seriesTitle");
      final int _cursorIndexOfSeasonTitle = _cursor.getColumnIndexOrThrow("seasonTitle");
      final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
      final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("episodeNumber");
      final int _cursorIndexOfProductUids = _cursor.getColumnIndexOrThrow("product_uids");
      final int _cursorIndexOfReleaseYear = _cursor.getColumnIndexOrThrow("releaseYear");
      final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfCredits = _cursor.getColumnIndexOrThrow("credits");
      final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
      final int _cursorIndexOfEpisode = _cursor.getColumnIndexOrThrow("episode");
      final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("media_id");
      final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parental_control");
      final int _cursorIndexOfStreams = _cursor.getColumnIndexOrThrow("_streams");
      final int _cursorIndexOfSubtitles = _cursor.getColumnIndexOrThrow("_subtitles");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final VideoEntity _result;
      // Only the first matching row is mapped; with no row the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new VideoEntity();
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        // The same isNull-then-getInt pattern keeps NULL integers as null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.type = _cursor.getString(_cursorIndexOfType);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTitles);
        _result.titles = Converters.convertTextToMap(_tmp);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfImages);
        _result.images = Converters.convertTextToImages(_tmp_1);
        _result.system_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);
        _result.system_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);
        _result.poster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);
        _result.poster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);
        _result.trailer_uid = _cursor.getString(_cursorIndexOfTrailerUid);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCategories);
        _result.categories = Converters.convertTextToCategories(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfTags);
        _result.tags = Converters.convertTextToList(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDescriptions);
        _result.descriptions = Converters.convertTextToMap(_tmp_4);
        _result.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfMediumDescriptions);
        _result.medium_descriptions = Converters.convertTextToMap(_tmp_5);
        _result.mediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfLongDescriptions);
        _result.long_descriptions = Converters.convertTextToMap(_tmp_6);
        _result.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfLinks);
        _result._links = Converters.convertLinks(_tmp_7);
        _result.subtitles_href = _cursor.getString(_cursorIndexOfSubtitlesHref);
        _result.products_href = _cursor.getString(_cursorIndexOfProductsHref);
        _result.trailers_href = _cursor.getString(_cursorIndexOfTrailersHref);
        _result.prev_episode_href = _cursor.getString(_cursorIndexOfPrevEpisodeHref);
        _result.next_episode_href = _cursor.getString(_cursorIndexOfNextEpisodeHref);
        _result.seriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
        _result.seasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
        _result.seriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        _result.seasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);
        if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
          _result.seasonNumber = null;
        } else {
          _result.seasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        }
        if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
          _result.episodeNumber = null;
        } else {
          _result.episodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
        }
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfProductUids);
        _result.product_uids = Converters.convertTextToList(_tmp_8);
        if (_cursor.isNull(_cursorIndexOfReleaseYear)) {
          _result.releaseYear = null;
        } else {
          _result.releaseYear = _cursor.getInt(_cursorIndexOfReleaseYear);
        }
        if (_cursor.isNull(_cursorIndexOfLength)) {
          _result.length = null;
        } else {
          _result.length = _cursor.getInt(_cursorIndexOfLength);
        }
        _result.credits = Converters.convertTextToCredits(_cursor.getString(_cursorIndexOfCredits));
        _result.genres = Converters.convertTextToList(_cursor.getString(_cursorIndexOfGenres));
        if (_cursor.isNull(_cursorIndexOfEpisode)) {
          _result.episode = null;
        } else {
          _result.episode = _cursor.getInt(_cursorIndexOfEpisode);
        }
        if (_cursor.isNull(_cursorIndexOfMediaId)) {
          _result.media_id = null;
        } else {
          _result.media_id = _cursor.getInt(_cursorIndexOfMediaId);
        }
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfParentalControl);
        _result.parental_control = Converters.convertTextToMap(_tmp_9);
        _result.setStreams(Converters.convertTextToStreams(_cursor.getString(_cursorIndexOfStreams)));
        _result.setSubtitles(Converters.convertTextToSubtitles(_cursor.getString(_cursorIndexOfSubtitles)));
        // A NULL updatedAt would read as 0, since there is no isNull check.
        _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. Both happen even if
      // mapping throws, because nothing reuses this statement afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VideoEntity hasVideo(String uid, long duration, long currentTime) {
    // The comparison is strict, so a duration of 0 returns the row only if updatedAt is later than
    // currentTime. limit 1 matches the code below, which maps at most one row.
    final String _sql = "select * from video where uid = ? and ((updatedAt + ?) > ?) limit 1";
    // Sized for three arguments to match the three placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null uid binds NULL, so no row can match and the result is null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Arguments are bound by position: placeholder 2 is the duration added to updatedAt, and
    // placeholder 3 is the time it is compared with. Passing them in the other order changes the
    // test.
    _argIndex = 2;
    _statement.bindLong(_argIndex, duration);
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentTime);
    // Runs once on the calling thread with no observer, like loadVideoSync.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTitles = _cursor.getColumnIndexOrThrow("titles");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
      final int _cursorIndexOfSystemThumbnailHd = _cursor.getColumnIndexOrThrow("system_thumbnail_hd");
      final int _cursorIndexOfSystemTilesHd = _cursor.getColumnIndexOrThrow("system_tiles_hd");
      final int _cursorIndexOfPosterBannerHd = _cursor.getColumnIndexOrThrow("poster_banner_hd");
      final int _cursorIndexOfPosterBannerLd = _cursor.getColumnIndexOrThrow("poster_banner_ld");
      final int _cursorIndexOfTrailerUid = _cursor.getColumnIndexOrThrow("trailer_uid");
      final int _cursorIndexOfCategories = _cursor.getColumnIndexOrThrow("categories");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfDescriptions = _cursor.getColumnIndexOrThrow("descriptions");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfMediumDescriptions = _cursor.getColumnIndexOrThrow("medium_descriptions");
      final int _cursorIndexOfMediumDescription = _cursor.getColumnIndexOrThrow("mediumDescription");
      final int _cursorIndexOfLongDescriptions = _cursor.getColumnIndexOrThrow("long_descriptions");
      final int _cursorIndexOfLongDescription = _cursor.getColumnIndexOrThrow("longDescription");
      final int _cursorIndexOfLinks = _cursor.getColumnIndexOrThrow("_links");
      final int _cursorIndexOfSubtitlesHref = _cursor.getColumnIndexOrThrow("subtitles_href");
      final int _cursorIndexOfProductsHref = _cursor.getColumnIndexOrThrow("products_href");
      final int _cursorIndexOfTrailersHref = _cursor.getColumnIndexOrThrow("trailers_href");
      final int _cursorIndexOfPrevEpisodeHref = _cursor.getColumnIndexOrThrow("prev_episode_href");
      final int _cursorIndexOfNextEpisodeHref = _cursor.getColumnIndexOrThrow("next_episode_href");
      final int _cursorIndexOfSeriesUid = _cursor.getColumnIndexOrThrow("seriesUid");
      final int _cursorIndexOfSeasonUid = _cursor.getColumnIndexOrThrow("seasonUid");
      final int _cursorIndexOfSeriesTitle = _cursor.getColumnIndexOrThrow("seriesTitle");
      final int _cursorIndexOfSeasonTitle = _cursor.getColumnIndexOrThrow("seasonTitle");
      final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
      final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("episodeNumber");
      final int _cursorIndexOfProductUids = _cursor.getColumnIndexOrThrow("product_uids");
      final int _cursorIndexOfReleaseYear = _cursor.getColumnIndexOrThrow("releaseYear");
      final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfCredits = _cursor.getColumnIndexOrThrow("credits");
      final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
      final int _cursorIndexOfEpisode = _cursor.getColumnIndexOrThrow("episode");
      final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("media_id");
      final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parental_control");
      final int _cursorIndexOfStreams = _cursor.getColumnIndexOrThrow("_streams");
      final int _cursorIndexOfSubtitles = _cursor.getColumnIndexOrThrow("_subtitles");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final VideoEntity _result;
      // The row is mapped only when the freshness test held. Otherwise the method returns null,
      // the same result as for an unknown uid, so callers cannot tell the two cases apart.
      if(_cursor.moveToFirst()) {
        _result = new VideoEntity();
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        // Integer columns keep NULL as null through isNull, and text columns come straight from
        // getString.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.type = _cursor.getString(_cursorIndexOfType);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTitles);
        _result.titles = Converters.convertTextToMap(_tmp);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfImages);
        _result.images = Converters.convertTextToImages(_tmp_1);
        _result.system_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);
        _result.system_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);
        _result.poster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);
        _result.poster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);
        _result.trailer_uid = _cursor.getString(_cursorIndexOfTrailerUid);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCategories);
        _result.categories = Converters.convertTextToCategories(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfTags);
        _result.tags = Converters.convertTextToList(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDescriptions);
        _result.descriptions = Converters.convertTextToMap(_tmp_4);
        _result.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfMediumDescriptions);
        _result.medium_descriptions = Converters.convertTextToMap(_tmp_5);
        _result.mediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfLongDescriptions);
        _result.long_descriptions = Converters.convertTextToMap(_tmp_6);
        _result.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfLinks);
        _result._links = Converters.convertLinks(_tmp_7);
        _result.subtitles_href = _cursor.getString(_cursorIndexOfSubtitlesHref);
        _result.products_href = _cursor.getString(_cursorIndexOfProductsHref);
        _result.trailers_href = _cursor.getString(_cursorIndexOfTrailersHref);
        _result.prev_episode_href = _cursor.getString(_cursorIndexOfPrevEpisodeHref);
        _result.next_episode_href = _cursor.getString(_cursorIndexOfNextEpisodeHref);
        _result.seriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
        _result.seasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
        _result.seriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        _result.seasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);
        if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
          _result.seasonNumber = null;
        } else {
          _result.seasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        }
        if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
          _result.episodeNumber = null;
        } else {
          _result.episodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
        }
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfProductUids);
        _result.product_uids = Converters.convertTextToList(_tmp_8);
        if (_cursor.isNull(_cursorIndexOfReleaseYear)) {
          _result.releaseYear = null;
        } else {
          _result.releaseYear = _cursor.getInt(_cursorIndexOfReleaseYear);
        }
        if (_cursor.isNull(_cursorIndexOfLength)) {
          _result.length = null;
        } else {
          _result.length = _cursor.getInt(_cursorIndexOfLength);
        }
        _result.credits = Converters.convertTextToCredits(_cursor.getString(_cursorIndexOfCredits));
        _result.genres = Converters.convertTextToList(_cursor.getString(_cursorIndexOfGenres));
        if (_cursor.isNull(_cursorIndexOfEpisode)) {
          _result.episode = null;
        } else {
          _result.episode = _cursor.getInt(_cursorIndexOfEpisode);
        }
        if (_cursor.isNull(_cursorIndexOfMediaId)) {
          _result.media_id = null;
        } else {
          _result.media_id = _cursor.getInt(_cursorIndexOfMediaId);
        }
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfParentalControl);
        // parental_control is decoded with the same map decoder used for titles and descriptions.
        _result.parental_control = Converters.convertTextToMap(_tmp_9);
        _result.setStreams(Converters.convertTextToStreams(_cursor.getString(_cursorIndexOfStreams)));
        _result.setSubtitles(Converters.convertTextToSubtitles(_cursor.getString(_cursorIndexOfSubtitles)));
        // The updatedAt that passed the test is copied onto the entity, so a caller can see how
        // old the row is.
        _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, including when a column
      // lookup or converter throws.
      _cursor.close();
      _statement.release();
    }
  }
}
