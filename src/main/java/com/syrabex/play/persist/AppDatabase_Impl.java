/*
 * Defines the SQLite schema of a Room database at version 7 and hands out the DAOs that read and
 * write it. createOpenHelper wraps a RoomOpenHelper delegate with three jobs: createAllTables
 * builds twelve tables plus room_master_table, onOpen turns on foreign keys and starts the
 * invalidation tracker, and validateMigration compares each table's live schema with an expected
 * TableInfo after a migration. createInvalidationTracker lists the same twelve tables, so writes
 * to any of them can reach observers. clearAllTables empties every table in one transaction, then
 * checkpoints and vacuums the file. Each DAO accessor builds its implementation once, caches it in
 * a volatile field and shares it across threads.
 */
package com.syrabex.play.persist;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import android.os.Build;

import com.syrabex.play.account.db.dao.UserStateDao;
import com.syrabex.play.account.db.dao.UserStateDao_Impl;
import com.syrabex.play.account.db.dao.WatchingHistoryDao;
import com.syrabex.play.account.db.dao.WatchingHistoryDao_Impl;
import com.syrabex.play.catalog.db.dao.ListDao;
import com.syrabex.play.catalog.db.dao.ListDao_Impl;
import com.syrabex.play.catalog.db.dao.ListMediaJoinDao;
import com.syrabex.play.catalog.db.dao.ListMediaJoinDao_Impl;
import com.syrabex.play.catalog.db.dao.MediaDao;
import com.syrabex.play.catalog.db.dao.MediaDao_Impl;
import com.syrabex.play.catalog.db.dao.SectionDao;
import com.syrabex.play.catalog.db.dao.SectionDao_Impl;
import com.syrabex.play.catalog.db.dao.SectionListJoinDao;
import com.syrabex.play.catalog.db.dao.SectionListJoinDao_Impl;
import com.syrabex.play.details.db.dao.ProductDao;
import com.zendenor.play.details.db.dao.ProductDao_Impl;
import com.zendenor.play.details.db.dao.SeasonDao;
import com.syrabex.play.details.db.dao.SeasonDao_Impl;
import com.syrabex.play.details.db.dao.SeriesDao;
import com.syrabex.play.details.db.dao.SeriesDao_Impl;
import com.syrabex.play.details.db.dao.TrailerDao;
import com.syrabex.play.details.db.dao.TrailerDao_Impl;
import com.syrabex.play.details.db.dao.VideoDao;
import com.syrabex.play.details.db.dao.VideoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database behind AppDatabase; its schema strings, expected TableInfo objects and tracker
 * table list describe the same twelve tables and must be changed together, or opening or migrating
 * the database fails.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is assigned at most once, inside its accessor's synchronized
   * block; volatile lets the unlocked first read in the accessor see a fully constructed instance
   * that another thread published.
   */
  private volatile MediaDao _mediaDao;

  private volatile ListDao _listDao;

  private volatile ListMediaJoinDao _listMediaJoinDao;

  private volatile SectionDao _sectionDao;

  private volatile SectionListJoinDao _sectionListJoinDao;

  private volatile SeriesDao _seriesDao;

  private volatile SeasonDao _seasonDao;

  private volatile VideoDao _videoDao;

  private volatile TrailerDao _trailerDao;

  private volatile ProductDao _productDao;

  private volatile WatchingHistoryDao _watchingHistoryDao;

  private volatile UserStateDao _userStateDao;

  /**
   * Builds the helper that opens the database file; the delegate's callbacks run when the helper
   * first opens a connection, not when this method returns.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 passed to the delegate is the schema version; the first of the two hash strings passed
    // after the delegate must equal the one createAllTables stores in room_master_table, so a
    // schema change means updating both places together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // uid is the only primary key and updatedAt the only other NOT NULL column, so inserting a
        // media row needs both; every other column may hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `media` (`uid` TEXT NOT NULL, `seriesUid` TEXT, `seasonUid` TEXT, `seriesTitle` TEXT, `seasonTitle` TEXT, `seasonNumber` INTEGER, `episodeNumber` INTEGER, `shortDescription` TEXT, `mediumDescription` TEXT, `longDescription` TEXT, `title` TEXT, `type` TEXT, `releaseYear` INTEGER, `length` INTEGER, `tags` TEXT, `subtypes` TEXT, `customerGroups` TEXT, `parentalControl` TEXT, `credits` TEXT, `genres` TEXT, `images` TEXT, `externalIds` TEXT, `system_thumbnail_hd` TEXT, `system_thumbnail_ld` TEXT, `system_tiles_hd` TEXT, `system_tiles_sd` TEXT, `poster_banner_hd` TEXT, `poster_banner_ld` TEXT, `playback_progress` INTEGER, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // Plain non-unique indexes on seriesUid and seasonUid, so many episodes can share one
        // series or season and lookups by either column avoid a full scan.
        _db.execSQL("CREATE  INDEX `index_media_seriesUid` ON `media` (`seriesUid`)");
        _db.execSQL("CREATE  INDEX `index_media_seasonUid` ON `media` (`seasonUid`)");
        // order is a reserved SQL word, so the backticks around column names are required here;
        // without them this statement would fail to parse.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `list` (`id` INTEGER NOT NULL, `_links` TEXT, `view_type` TEXT, `titles` TEXT, `order` INTEGER NOT NULL, `visible` TEXT, `external_id` TEXT, `totalElements` INTEGER NOT NULL, `size` INTEGER NOT NULL, `number` INTEGER NOT NULL, `totalPages` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The composite key (list_id, media_uid) allows a media item to appear in many lists but
        // only once per list; with NO ACTION, deleting a referenced list or media row that still
        // has join rows fails once foreign keys are on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `list_media_join` (`list_id` INTEGER NOT NULL, `media_uid` TEXT NOT NULL, `position` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`list_id`, `media_uid`), FOREIGN KEY(`list_id`) REFERENCES `list`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`media_uid`) REFERENCES `media`(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Indexing each foreign key column separately lets SQLite check parent deletes and lookups
        // from either side without scanning the join table.
        _db.execSQL("CREATE  INDEX `index_list_media_join_list_id` ON `list_media_join` (`list_id`)");
        _db.execSQL("CREATE  INDEX `index_list_media_join_media_uid` ON `list_media_join` (`media_uid`)");
        // list_count is NOT NULL and has no default, so every section insert must supply it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `section` (`id` INTEGER NOT NULL, `_links` TEXT, `titles` TEXT, `visible` TEXT, `external_id` TEXT, `list_count` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Same join layout as list_media_join, linking sections to lists with a per-row position
        // and the same NO ACTION rules toward both parents.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `section_list_join` (`section_id` INTEGER NOT NULL, `list_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`section_id`, `list_id`), FOREIGN KEY(`section_id`) REFERENCES `section`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`list_id`) REFERENCES `list`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Both join columns get their own index, mirroring the list_media_join indexes.
        _db.execSQL("CREATE  INDEX `index_section_list_join_section_id` ON `section_list_join` (`section_id`)");
        _db.execSQL("CREATE  INDEX `index_section_list_join_list_id` ON `section_list_join` (`list_id`)");
        // Keyed by the text uid; the numeric id is nullable and not unique, so it cannot be used
        // to find a single series row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `series` (`uid` TEXT NOT NULL, `id` INTEGER, `images` TEXT, `system_thumbnail_hd` TEXT, `system_tiles_hd` TEXT, `poster_banner_hd` TEXT, `poster_banner_ld` TEXT, `title` TEXT, `tags` TEXT, `shortDescription` TEXT, `mediumDescription` TEXT, `longDescription` TEXT, `season_uids` TEXT, `genres` TEXT, `trailer_uid` TEXT, `latest_episode_uid` TEXT, `latest_episode_tags` TEXT, `details` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // Seasons have no foreign key to series; any link between them is kept in application
        // data, not enforced by SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `season` (`uid` TEXT NOT NULL, `id` INTEGER, `season_number` INTEGER, `episode_count` INTEGER, `self_href` TEXT, `title` TEXT, `trailer_uid` TEXT, `genres` TEXT, `shortDescription` TEXT, `mediumDescription` TEXT, `longDescription` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // Widest table, with 42 columns; validateMigration expects the same 42, so adding a column
        // means changing this statement, the expected map and the version together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`uid` TEXT NOT NULL, `id` INTEGER, `type` TEXT, `titles` TEXT, `title` TEXT, `images` TEXT, `system_thumbnail_hd` TEXT, `system_tiles_hd` TEXT, `poster_banner_hd` TEXT, `poster_banner_ld` TEXT, `trailer_uid` TEXT, `categories` TEXT, `tags` TEXT, `descriptions` TEXT, `shortDescription` TEXT, `medium_descriptions` TEXT, `mediumDescription` TEXT, `long_descriptions` TEXT, `longDescription` TEXT, `_links` TEXT, `subtitles_href` TEXT, `products_href` TEXT, `trailers_href` TEXT, `prev_episode_href` TEXT, `next_episode_href` TEXT, `seriesUid` TEXT, `seasonUid` TEXT, `seriesTitle` TEXT, `seasonTitle` TEXT, `seasonNumber` INTEGER, `episodeNumber` INTEGER, `product_uids` TEXT, `releaseYear` INTEGER, `length` INTEGER, `credits` TEXT, `genres` TEXT, `episode` INTEGER, `media_id` INTEGER, `parental_control` TEXT, `_streams` TEXT, `_subtitles` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // Holds only an id and stream data per trailer uid; other tables point to it through
        // trailer_uid columns that SQLite does not enforce.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trailer` (`uid` TEXT NOT NULL, `id` INTEGER, `_streams` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // promotion is a nullable INTEGER, so a missing value stays NULL rather than zero.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`uid` TEXT NOT NULL, `id` INTEGER, `external_identity` TEXT, `title` TEXT, `promotion` INTEGER, `shortDescription` TEXT, `validity` TEXT, `prices` TEXT, `domain` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // mediaUid alone is the primary key, so writing a second row for the same media under
        // another profile_id or list_id conflicts with the first row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `watching_history` (`mediaUid` TEXT NOT NULL, `profile_id` TEXT NOT NULL, `list_id` INTEGER NOT NULL, `seriesUid` TEXT, `seasonUid` TEXT, `episodeId` INTEGER, `seasonNumber` INTEGER, `episodeNumber` INTEGER, `date_played_epoch` INTEGER, `dates` TEXT, `playback_progress` INTEGER, `length` INTEGER, PRIMARY KEY(`mediaUid`))");
        // A single-key settings table; isLoggedIn and isRegionalLanguageSelected are NOT NULL and
        // must be set on every insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_state` (`id` INTEGER NOT NULL, `isLoggedIn` INTEGER NOT NULL, `isRegionalLanguageSelected` INTEGER NOT NULL, `regionalLanguage` TEXT, PRIMARY KEY(`id`))");
        // Room's bookkeeping table, created here so the hash row below has somewhere to live;
        // dropAllTables leaves it in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps exactly one hash row, overwriting the old
        // one when tables are rebuilt.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"610a9c9057a7135b7849f53bfc9cff5c\")");
      }

      // Drops the twelve app tables but not room_master_table; createAllTables runs afterwards and
      // rewrites the hash row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `media`");
        _db.execSQL("DROP TABLE IF EXISTS `list`");
        _db.execSQL("DROP TABLE IF EXISTS `list_media_join`");
        _db.execSQL("DROP TABLE IF EXISTS `section`");
        _db.execSQL("DROP TABLE IF EXISTS `section_list_join`");
        _db.execSQL("DROP TABLE IF EXISTS `series`");
        _db.execSQL("DROP TABLE IF EXISTS `season`");
        _db.execSQL("DROP TABLE IF EXISTS `video`");
        _db.execSQL("DROP TABLE IF EXISTS `trailer`");
        _db.execSQL("DROP TABLE IF EXISTS `product`");
        _db.execSQL("DROP TABLE IF EXISTS `watching_history`");
        _db.execSQL("DROP TABLE IF EXISTS `user_state`");
      }

      // Passes the creation event on to every callback registered on the database; mCallbacks is
      // null when none were registered, hence the check.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // Index loop with the size read once; callbacks are called in the order they were
          // registered.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or upgrade step, so each connection gets the setup
      // below.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before anything else so the tracker and callbacks below work against this
        // connection.
        mDatabase = _db;
        // SQLite keeps foreign key enforcement off on each new connection unless asked, so without
        // this the REFERENCES clauses in the join tables would never be checked.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the change tracking that createInvalidationTracker describes; it has to run
        // before callbacks or DAOs write, or early changes would not reach observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Checks the tables one at a time in a fixed order and throws on the first that differs, so
      // the error names only that table even if later ones are also wrong.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity of 30 equals the number of media columns, so the map is sized for exactly
        // what is put into it.
        final HashMap<String, TableInfo.Column> _columnsMedia = new HashMap<String, TableInfo.Column>(30);
        // The arguments are name, declared type, not-null flag and primary key position; position
        // 1 marks uid as the first and only key column, and 0 means the column is not part of the
        // key.
        _columnsMedia.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsMedia.put("seriesUid", new TableInfo.Column("seriesUid", "TEXT", false, 0));
        _columnsMedia.put("seasonUid", new TableInfo.Column("seasonUid", "TEXT", false, 0));
        _columnsMedia.put("seriesTitle", new TableInfo.Column("seriesTitle", "TEXT", false, 0));
        _columnsMedia.put("seasonTitle", new TableInfo.Column("seasonTitle", "TEXT", false, 0));
        _columnsMedia.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", false, 0));
        _columnsMedia.put("episodeNumber", new TableInfo.Column("episodeNumber", "INTEGER", false, 0));
        _columnsMedia.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0));
        _columnsMedia.put("mediumDescription", new TableInfo.Column("mediumDescription", "TEXT", false, 0));
        _columnsMedia.put("longDescription", new TableInfo.Column("longDescription", "TEXT", false, 0));
        _columnsMedia.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsMedia.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsMedia.put("releaseYear", new TableInfo.Column("releaseYear", "INTEGER", false, 0));
        _columnsMedia.put("length", new TableInfo.Column("length", "INTEGER", false, 0));
        _columnsMedia.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsMedia.put("subtypes", new TableInfo.Column("subtypes", "TEXT", false, 0));
        _columnsMedia.put("customerGroups", new TableInfo.Column("customerGroups", "TEXT", false, 0));
        _columnsMedia.put("parentalControl", new TableInfo.Column("parentalControl", "TEXT", false, 0));
        _columnsMedia.put("credits", new TableInfo.Column("credits", "TEXT", false, 0));
        _columnsMedia.put("genres", new TableInfo.Column("genres", "TEXT", false, 0));
        _columnsMedia.put("images", new TableInfo.Column("images", "TEXT", false, 0));
        _columnsMedia.put("externalIds", new TableInfo.Column("externalIds", "TEXT", false, 0));
        _columnsMedia.put("system_thumbnail_hd", new TableInfo.Column("system_thumbnail_hd", "TEXT", false, 0));
        _columnsMedia.put("system_thumbnail_ld", new TableInfo.Column("system_thumbnail_ld", "TEXT", false, 0));
        _columnsMedia.put("system_tiles_hd", new TableInfo.Column("system_tiles_hd", "TEXT", false, 0));
        _columnsMedia.put("system_tiles_sd", new TableInfo.Column("system_tiles_sd", "TEXT", false, 0));
        _columnsMedia.put("poster_banner_hd", new TableInfo.Column("poster_banner_hd", "TEXT", false, 0));
        _columnsMedia.put("poster_banner_ld", new TableInfo.Column("poster_banner_ld", "TEXT", false, 0));
        _columnsMedia.put("playback_progress", new TableInfo.Column("playback_progress", "INTEGER", false, 0));
        // Must say not-null here because the CREATE statement declares updatedAt NOT NULL; a
        // mismatch in this flag alone makes the comparison fail.
        _columnsMedia.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0));
        // An empty set states that media has no foreign keys, so a migration that adds one also
        // fails the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMedia = new HashSet<TableInfo.ForeignKey>(0);
        // false marks both indexes as non-unique, matching the plain CREATE INDEX statements in
        // createAllTables.
        final HashSet<TableInfo.Index> _indicesMedia = new HashSet<TableInfo.Index>(2);
        _indicesMedia.add(new TableInfo.Index("index_media_seriesUid", false, Arrays.asList("seriesUid")));
        _indicesMedia.add(new TableInfo.Index("index_media_seasonUid", false, Arrays.asList("seasonUid")));
        final TableInfo _infoMedia = new TableInfo("media", _columnsMedia, _foreignKeysMedia, _indicesMedia);
        // Reads the columns, foreign keys and indexes the database actually has now, after the
        // migration steps have run.
        final TableInfo _existingMedia = TableInfo.read(_db, "media");
        // Compares the whole table description at once; for example, a media table left with
        // playback_progress as TEXT instead of INTEGER would not be equal and would throw.
        if (! _infoMedia.equals(_existingMedia)) {
          throw new IllegalStateException("Migration didn't properly handle media(com.syrabex.play.catalog.db.entity.MediaEntity).\n"
                  + " Expected:\n" + _infoMedia + "\n"
                  + " Found:\n" + _existingMedia);
        }
        // Eleven of the twelve list columns besides id are described below; seven of the twelve
        // are NOT NULL, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsList = new HashMap<String, TableInfo.Column>(12);
        _columnsList.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsList.put("_links", new TableInfo.Column("_links", "TEXT", false, 0));
        _columnsList.put("view_type", new TableInfo.Column("view_type", "TEXT", false, 0));
        _columnsList.put("titles", new TableInfo.Column("titles", "TEXT", false, 0));
        _columnsList.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        _columnsList.put("visible", new TableInfo.Column("visible", "TEXT", false, 0));
        _columnsList.put("external_id", new TableInfo.Column("external_id", "TEXT", false, 0));
        _columnsList.put("totalElements", new TableInfo.Column("totalElements", "INTEGER", true, 0));
        _columnsList.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsList.put("number", new TableInfo.Column("number", "INTEGER", true, 0));
        _columnsList.put("totalPages", new TableInfo.Column("totalPages", "INTEGER", true, 0));
        _columnsList.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoList = new TableInfo("list", _columnsList, _foreignKeysList, _indicesList);
        final TableInfo _existingList = TableInfo.read(_db, "list");
        if (! _infoList.equals(_existingList)) {
          throw new IllegalStateException("Migration didn't properly handle list(com.syrabex.play.catalog.db.entity.ListEntity).\n"
                  + " Expected:\n" + _infoList + "\n"
                  + " Found:\n" + _existingList);
        }
        // For a composite key the positions give column order: list_id is 1 and media_uid is 2,
        // matching PRIMARY KEY(list_id, media_uid); swapping them would fail the check.
        final HashMap<String, TableInfo.Column> _columnsListMediaJoin = new HashMap<String, TableInfo.Column>(4);
        _columnsListMediaJoin.put("list_id", new TableInfo.Column("list_id", "INTEGER", true, 1));
        _columnsListMediaJoin.put("media_uid", new TableInfo.Column("media_uid", "TEXT", true, 2));
        _columnsListMediaJoin.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        _columnsListMediaJoin.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListMediaJoin = new HashSet<TableInfo.ForeignKey>(2);
        // The arguments are referenced table, on-delete action, on-update action, local columns
        // and referenced columns; both actions are NO ACTION, matching the CREATE statement.
        _foreignKeysListMediaJoin.add(new TableInfo.ForeignKey("list", "NO ACTION", "NO ACTION", Arrays.asList("list_id"), Arrays.asList("id")));
        _foreignKeysListMediaJoin.add(new TableInfo.ForeignKey("media", "NO ACTION", "NO ACTION", Arrays.asList("media_uid"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesListMediaJoin = new HashSet<TableInfo.Index>(2);
        // The expected index names must match those used in createAllTables exactly, because
        // indexes are compared by name as well as by columns.
        _indicesListMediaJoin.add(new TableInfo.Index("index_list_media_join_list_id", false, Arrays.asList("list_id")));
        _indicesListMediaJoin.add(new TableInfo.Index("index_list_media_join_media_uid", false, Arrays.asList("media_uid")));
        final TableInfo _infoListMediaJoin = new TableInfo("list_media_join", _columnsListMediaJoin, _foreignKeysListMediaJoin, _indicesListMediaJoin);
        final TableInfo _existingListMediaJoin = TableInfo.read(_db, "list_media_join");
        if (! _infoListMediaJoin.equals(_existingListMediaJoin)) {
          throw new IllegalStateException("Migration didn't properly handle list_media_join(com.syrabex.play.catalog.db.entity.ListMediaJoin).\n"
                  + " Expected:\n" + _infoListMediaJoin + "\n"
                  + " Found:\n" + _existingListMediaJoin);
        }
        // Section has no foreign keys or indexes, so only its seven columns decide the result.
        final HashMap<String, TableInfo.Column> _columnsSection = new HashMap<String, TableInfo.Column>(7);
        _columnsSection.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSection.put("_links", new TableInfo.Column("_links", "TEXT", false, 0));
        _columnsSection.put("titles", new TableInfo.Column("titles", "TEXT", false, 0));
        _columnsSection.put("visible", new TableInfo.Column("visible", "TEXT", false, 0));
        _columnsSection.put("external_id", new TableInfo.Column("external_id", "TEXT", false, 0));
        _columnsSection.put("list_count", new TableInfo.Column("list_count", "INTEGER", true, 0));
        _columnsSection.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSection = new TableInfo("section", _columnsSection, _foreignKeysSection, _indicesSection);
        final TableInfo _existingSection = TableInfo.read(_db, "section");
        if (! _infoSection.equals(_existingSection)) {
          throw new IllegalStateException("Migration didn't properly handle section(com.syrabex.play.catalog.db.entity.SectionEntity).\n"
                  + " Expected:\n" + _infoSection + "\n"
                  + " Found:\n" + _existingSection);
        }
        // section_id holds key position 1 and list_id position 2, matching PRIMARY KEY(section_id,
        // list_id).
        final HashMap<String, TableInfo.Column> _columnsSectionListJoin = new HashMap<String, TableInfo.Column>(4);
        _columnsSectionListJoin.put("section_id", new TableInfo.Column("section_id", "INTEGER", true, 1));
        _columnsSectionListJoin.put("list_id", new TableInfo.Column("list_id", "INTEGER", true, 2));
        _columnsSectionListJoin.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        _columnsSectionListJoin.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSectionListJoin = new HashSet<TableInfo.ForeignKey>(2);
        // Describes the link to section and the next line the link to list; both must be present
        // for the check to pass.
        _foreignKeysSectionListJoin.add(new TableInfo.ForeignKey("section", "NO ACTION", "NO ACTION", Arrays.asList("section_id"), Arrays.asList("id")));
        _foreignKeysSectionListJoin.add(new TableInfo.ForeignKey("list", "NO ACTION", "NO ACTION", Arrays.asList("list_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSectionListJoin = new HashSet<TableInfo.Index>(2);
        _indicesSectionListJoin.add(new TableInfo.Index("index_section_list_join_section_id", false, Arrays.asList("section_id")));
        _indicesSectionListJoin.add(new TableInfo.Index("index_section_list_join_list_id", false, Arrays.asList("list_id")));
        final TableInfo _infoSectionListJoin = new TableInfo("section_list_join", _columnsSectionListJoin, _foreignKeysSectionListJoin, _indicesSectionListJoin);
        final TableInfo _existingSectionListJoin = TableInfo.read(_db, "section_list_join");
        if (! _infoSectionListJoin.equals(_existingSectionListJoin)) {
          throw new IllegalStateException("Migration didn't properly handle section_list_join(com.syrabex.play.catalog.db.entity.SectionListJoin).\n"
                  + " Expected:\n" + _infoSectionListJoin + "\n"
                  + " Found:\n" + _existingSectionListJoin);
        }
        // Nineteen columns expected; only uid and updatedAt are not-null.
        final HashMap<String, TableInfo.Column> _columnsSeries = new HashMap<String, TableInfo.Column>(19);
        _columnsSeries.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsSeries.put("id", new TableInfo.Column("id", "INTEGER", false, 0));
        _columnsSeries.put("images", new TableInfo.Column("images", "TEXT", false, 0));
        _columnsSeries.put("system_thumbnail_hd", new TableInfo.Column("system_thumbnail_hd", "TEXT", false, 0));
        _columnsSeries.put("system_tiles_hd", new TableInfo.Column("system_tiles_hd", "TEXT", false, 0));
        _columnsSeries.put("poster_banner_hd", new TableInfo.Column("poster_banner_hd", "TEXT", false, 0));
        _columnsSeries.put("poster_banner_ld", new TableInfo.Column("poster_banner_ld", "TEXT", false, 0));
        _columnsSeries.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsSeries.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsSeries.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0));
        _columnsSeries.put("mediumDescription", new TableInfo.Column("mediumDescription", "TEXT", false, 0));
        _columnsSeries.put("longDescription", new TableInfo.Column("longDescription", "TEXT", false, 0));
        _columnsSeries.put("season_uids", new TableInfo.Column("season_uids", "TEXT", false, 0));
        _columnsSeries.put("genres", new TableInfo.Column("genres", "TEXT", false, 0));
        _columnsSeries.put("trailer_uid", new TableInfo.Column("trailer_uid", "TEXT", false, 0));
        _columnsSeries.put("latest_episode_uid", new TableInfo.Column("latest_episode_uid", "TEXT", false, 0));
        _columnsSeries.put("latest_episode_tags", new TableInfo.Column("latest_episode_tags", "TEXT", false, 0));
        _columnsSeries.put("details", new TableInfo.Column("details", "TEXT", false, 0));
        _columnsSeries.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeries = new TableInfo("series", _columnsSeries, _foreignKeysSeries, _indicesSeries);
        final TableInfo _existingSeries = TableInfo.read(_db, "series");
        if (! _infoSeries.equals(_existingSeries)) {
          throw new IllegalStateException("Migration didn't properly handle series(com.syrabex.play.details.db.entity.SeriesEntity).\n"
                  + " Expected:\n" + _infoSeries + "\n"
                  + " Found:\n" + _existingSeries);
        }
        // Twelve season columns expected, with no foreign keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsSeason = new HashMap<String, TableInfo.Column>(12);
        _columnsSeason.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsSeason.put("id", new TableInfo.Column("id", "INTEGER", false, 0));
        _columnsSeason.put("season_number", new TableInfo.Column("season_number", "INTEGER", false, 0));
        _columnsSeason.put("episode_count", new TableInfo.Column("episode_count", "INTEGER", false, 0));
        _columnsSeason.put("self_href", new TableInfo.Column("self_href", "TEXT", false, 0));
        _columnsSeason.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsSeason.put("trailer_uid", new TableInfo.Column("trailer_uid", "TEXT", false, 0));
        _columnsSeason.put("genres", new TableInfo.Column("genres", "TEXT", false, 0));
        _columnsSeason.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0));
        _columnsSeason.put("mediumDescription", new TableInfo.Column("mediumDescription", "TEXT", false, 0));
        _columnsSeason.put("longDescription", new TableInfo.Column("longDescription", "TEXT", false, 0));
        _columnsSeason.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeason = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeason = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeason = new TableInfo("season", _columnsSeason, _foreignKeysSeason, _indicesSeason);
        final TableInfo _existingSeason = TableInfo.read(_db, "season");
        if (! _infoSeason.equals(_existingSeason)) {
          throw new IllegalStateException("Migration didn't properly handle season(com.syrabex.play.details.db.entity.SeasonEntity).\n"
                  + " Expected:\n" + _infoSeason + "\n"
                  + " Found:\n" + _existingSeason);
        }
        // The capacity of 42 matches the 42 video columns added below.
        final HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<String, TableInfo.Column>(42);
        _columnsVideo.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsVideo.put("id", new TableInfo.Column("id", "INTEGER", false, 0));
        _columnsVideo.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsVideo.put("titles", new TableInfo.Column("titles", "TEXT", false, 0));
        _columnsVideo.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsVideo.put("images", new TableInfo.Column("images", "TEXT", false, 0));
        _columnsVideo.put("system_thumbnail_hd", new TableInfo.Column("system_thumbnail_hd", "TEXT", false, 0));
        _columnsVideo.put("system_tiles_hd", new TableInfo.Column("system_tiles_hd", "TEXT", false, 0));
        _columnsVideo.put("poster_banner_hd", new TableInfo.Column("poster_banner_hd", "TEXT", false, 0));
        _columnsVideo.put("poster_banner_ld", new TableInfo.Column("poster_banner_ld", "TEXT", false, 0));
        _columnsVideo.put("trailer_uid", new TableInfo.Column("trailer_uid", "TEXT", false, 0));
        _columnsVideo.put("categories", new TableInfo.Column("categories", "TEXT", false, 0));
        _columnsVideo.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsVideo.put("descriptions", new TableInfo.Column("descriptions", "TEXT", false, 0));
        _columnsVideo.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0));
        _columnsVideo.put("medium_descriptions", new TableInfo.Column("medium_descriptions", "TEXT", false, 0));
        _columnsVideo.put("mediumDescription", new TableInfo.Column("mediumDescription", "TEXT", false, 0));
        _columnsVideo.put("long_descriptions", new TableInfo.Column("long_descriptions", "TEXT", false, 0));
        _columnsVideo.put("longDescription", new TableInfo.Column("longDescription", "TEXT", false, 0));
        _columnsVideo.put("_links", new TableInfo.Column("_links", "TEXT", false, 0));
        _columnsVideo.put("subtitles_href", new TableInfo.Column("subtitles_href", "TEXT", false, 0));
        _columnsVideo.put("products_href", new TableInfo.Column("products_href", "TEXT", false, 0));
        _columnsVideo.put("trailers_href", new TableInfo.Column("trailers_href", "TEXT", false, 0));
        _columnsVideo.put("prev_episode_href", new TableInfo.Column("prev_episode_href", "TEXT", false, 0));
        _columnsVideo.put("next_episode_href", new TableInfo.Column("next_episode_href", "TEXT", false, 0));
        _columnsVideo.put("seriesUid", new TableInfo.Column("seriesUid", "TEXT", false, 0));
        _columnsVideo.put("seasonUid", new TableInfo.Column("seasonUid", "TEXT", false, 0));
        _columnsVideo.put("seriesTitle", new TableInfo.Column("seriesTitle", "TEXT", false, 0));
        _columnsVideo.put("seasonTitle", new TableInfo.Column("seasonTitle", "TEXT", false, 0));
        _columnsVideo.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", false, 0));
        _columnsVideo.put("episodeNumber", new TableInfo.Column("episodeNumber", "INTEGER", false, 0));
        _columnsVideo.put("product_uids", new TableInfo.Column("product_uids", "TEXT", false, 0));
        _columnsVideo.put("releaseYear", new TableInfo.Column("releaseYear", "INTEGER", false, 0));
        _columnsVideo.put("length", new TableInfo.Column("length", "INTEGER", false, 0));
        _columnsVideo.put("credits", new TableInfo.Column("credits", "TEXT", false, 0));
        _columnsVideo.put("genres", new TableInfo.Column("genres", "TEXT", false, 0));
        _columnsVideo.put("episode", new TableInfo.Column("episode", "INTEGER", false, 0));
        _columnsVideo.put("media_id", new TableInfo.Column("media_id", "INTEGER", false, 0));
        _columnsVideo.put("parental_control", new TableInfo.Column("parental_control", "TEXT", false, 0));
        // _streams is also a column of the trailer table; each table is checked separately, so the
        // shared name does not clash.
        _columnsVideo.put("_streams", new TableInfo.Column("_streams", "TEXT", false, 0));
        _columnsVideo.put("_subtitles", new TableInfo.Column("_subtitles", "TEXT", false, 0));
        _columnsVideo.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideo = new TableInfo("video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
        final TableInfo _existingVideo = TableInfo.read(_db, "video");
        if (! _infoVideo.equals(_existingVideo)) {
          throw new IllegalStateException("Migration didn't properly handle video(com.syrabex.play.details.db.entity.VideoEntity).\n"
                  + " Expected:\n" + _infoVideo + "\n"
                  + " Found:\n" + _existingVideo);
        }
        // Trailer has four columns; uid is the key and updatedAt the only other not-null column.
        final HashMap<String, TableInfo.Column> _columnsTrailer = new HashMap<String, TableInfo.Column>(4);
        _columnsTrailer.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsTrailer.put("id", new TableInfo.Column("id", "INTEGER", false, 0));
        _columnsTrailer.put("_streams", new TableInfo.Column("_streams", "TEXT", false, 0));
        _columnsTrailer.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrailer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrailer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrailer = new TableInfo("trailer", _columnsTrailer, _foreignKeysTrailer, _indicesTrailer);
        final TableInfo _existingTrailer = TableInfo.read(_db, "trailer");
        if (! _infoTrailer.equals(_existingTrailer)) {
          throw new IllegalStateException("Migration didn't properly handle trailer(com.syrabex.play.details.db.entity.TrailerEntity).\n"
                  + " Expected:\n" + _infoTrailer + "\n"
                  + " Found:\n" + _existingTrailer);
        }
        // Ten product columns expected, with uid as the sole key.
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(10);
        _columnsProduct.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsProduct.put("id", new TableInfo.Column("id", "INTEGER", false, 0));
        _columnsProduct.put("external_identity", new TableInfo.Column("external_identity", "TEXT", false, 0));
        _columnsProduct.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsProduct.put("promotion", new TableInfo.Column("promotion", "INTEGER", false, 0));
        _columnsProduct.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0));
        _columnsProduct.put("validity", new TableInfo.Column("validity", "TEXT", false, 0));
        _columnsProduct.put("prices", new TableInfo.Column("prices", "TEXT", false, 0));
        _columnsProduct.put("domain", new TableInfo.Column("domain", "TEXT", false, 0));
        _columnsProduct.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProduct = new TableInfo("product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(_db, "product");
        if (! _infoProduct.equals(_existingProduct)) {
          throw new IllegalStateException("Migration didn't properly handle product(com.syrabex.play.details.db.entity.ProductEntity).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        // The watching history expectations carry no updatedAt column, unlike the catalog and
        // details tables above.
        final HashMap<String, TableInfo.Column> _columnsWatchingHistory = new HashMap<String, TableInfo.Column>(12);
        _columnsWatchingHistory.put("mediaUid", new TableInfo.Column("mediaUid", "TEXT", true, 1));
        // profile_id and list_id are not-null but have key position 0, so they are required yet
        // not part of the key, matching PRIMARY KEY(mediaUid).
        _columnsWatchingHistory.put("profile_id", new TableInfo.Column("profile_id", "TEXT", true, 0));
        _columnsWatchingHistory.put("list_id", new TableInfo.Column("list_id", "INTEGER", true, 0));
        _columnsWatchingHistory.put("seriesUid", new TableInfo.Column("seriesUid", "TEXT", false, 0));
        _columnsWatchingHistory.put("seasonUid", new TableInfo.Column("seasonUid", "TEXT", false, 0));
        _columnsWatchingHistory.put("episodeId", new TableInfo.Column("episodeId", "INTEGER", false, 0));
        _columnsWatchingHistory.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", false, 0));
        _columnsWatchingHistory.put("episodeNumber", new TableInfo.Column("episodeNumber", "INTEGER", false, 0));
        _columnsWatchingHistory.put("date_played_epoch", new TableInfo.Column("date_played_epoch", "INTEGER", false, 0));
        _columnsWatchingHistory.put("dates", new TableInfo.Column("dates", "TEXT", false, 0));
        _columnsWatchingHistory.put("playback_progress", new TableInfo.Column("playback_progress", "INTEGER", false, 0));
        _columnsWatchingHistory.put("length", new TableInfo.Column("length", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatchingHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWatchingHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWatchingHistory = new TableInfo("watching_history", _columnsWatchingHistory, _foreignKeysWatchingHistory, _indicesWatchingHistory);
        final TableInfo _existingWatchingHistory = TableInfo.read(_db, "watching_history");
        if (! _infoWatchingHistory.equals(_existingWatchingHistory)) {
          throw new IllegalStateException("Migration didn't properly handle watching_history(com.syrabex.play.account.db.entity.WatchingHistory).\n"
                  + " Expected:\n" + _infoWatchingHistory + "\n"
                  + " Found:\n" + _existingWatchingHistory);
        }
        // Last table checked; if it matches, validateMigration returns normally and the open goes
        // on.
        final HashMap<String, TableInfo.Column> _columnsUserState = new HashMap<String, TableInfo.Column>(4);
        _columnsUserState.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserState.put("isLoggedIn", new TableInfo.Column("isLoggedIn", "INTEGER", true, 0));
        _columnsUserState.put("isRegionalLanguageSelected", new TableInfo.Column("isRegionalLanguageSelected", "INTEGER", true, 0));
        _columnsUserState.put("regionalLanguage", new TableInfo.Column("regionalLanguage", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserState = new TableInfo("user_state", _columnsUserState, _foreignKeysUserState, _indicesUserState);
        final TableInfo _existingUserState = TableInfo.read(_db, "user_state");
        if (! _infoUserState.equals(_existingUserState)) {
          throw new IllegalStateException("Migration didn't properly handle user_state(com.syrabex.play.account.db.entity.UserState).\n"
                  + " Expected:\n" + _infoUserState + "\n"
                  + " Found:\n" + _existingUserState);
        }
      }
    }, "610a9c9057a7135b7849f53bfc9cff5c", "b6c8604e58cf4e7276febefabc0a5871");
    // Passes the file name and the callback built above through the configuration's context; the
    // helper only calls back into the delegate when a connection is first opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration decides the actual helper implementation; this
    // method just returns what it builds.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Names every table whose changes observers can follow; these must be the same names
   * createAllTables uses, or writes to a table missing here would not notify anyone.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "media","list","list_media_join","section","section_list_join","series","season","video","trailer","product","watching_history","user_state");
  }

  /**
   * Deletes every row from all twelve tables while keeping their schemas, then shrinks the file.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM below can block for a
    // long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // On LOLLIPOP and above, foreign key checks are deferred inside the transaction; on older
    // versions enforcement is turned off around the whole transaction.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      // Issued before beginTransaction because SQLite ignores a change to foreign_keys while a
      // transaction is open.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Postpones foreign key checks until commit; SQLite resets this setting at the end of each
        // transaction, so nothing needs to turn it back off.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Child join rows are deleted before their parents: list_media_join before media and list,
      // and section_list_join before list and section.
      _db.execSQL("DELETE FROM `list_media_join`");
      _db.execSQL("DELETE FROM `media`");
      _db.execSQL("DELETE FROM `section_list_join`");
      _db.execSQL("DELETE FROM `list`");
      _db.execSQL("DELETE FROM `section`");
      _db.execSQL("DELETE FROM `series`");
      _db.execSQL("DELETE FROM `season`");
      _db.execSQL("DELETE FROM `video`");
      _db.execSQL("DELETE FROM `trailer`");
      _db.execSQL("DELETE FROM `product`");
      _db.execSQL("DELETE FROM `watching_history`");
      _db.execSQL("DELETE FROM `user_state`");
      // Only after every DELETE succeeds; if one throws, this is skipped and endTransaction rolls
      // the transaction back, leaving the data as it was.
      super.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is always closed before the cleanup
      // steps below.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Copies write-ahead log pages back into the main file; the returned cursor is closed at
      // once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction; if the caller already held an outer transaction,
      // endTransaction above leaves it open and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read returns the cached DAO on most calls, and only a
   * first call takes the database's monitor to create it.
   */
  @Override
  public MediaDao mediaDao() {
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO after the
        // unlocked read saw null; without this, two instances could be built.
        if(_mediaDao == null) {
          _mediaDao = new MediaDao_Impl(this);
        }
        return _mediaDao;
      }
    }
  }

  /**
   * Same lazy build as mediaDao; every accessor locks on this database object, so first calls to
   * different DAOs briefly wait for each other.
   */
  @Override
  public ListDao listDao() {
    if (_listDao != null) {
      return _listDao;
    } else {
      synchronized(this) {
        if(_listDao == null) {
          _listDao = new ListDao_Impl(this);
        }
        return _listDao;
      }
    }
  }

  /**
   * Builds the list-to-media join DAO at most once and returns the same instance to every caller
   * afterwards.
   */
  @Override
  public ListMediaJoinDao listMediaJoinDao() {
    if (_listMediaJoinDao != null) {
      return _listMediaJoinDao;
    } else {
      synchronized(this) {
        if(_listMediaJoinDao == null) {
          _listMediaJoinDao = new ListMediaJoinDao_Impl(this);
        }
        return _listMediaJoinDao;
      }
    }
  }

  /**
   * Lazily creates the section DAO, passing this database so the DAO can run its statements
   * through it.
   */
  @Override
  public SectionDao sectionDao() {
    if (_sectionDao != null) {
      return _sectionDao;
    } else {
      synchronized(this) {
        if(_sectionDao == null) {
          _sectionDao = new SectionDao_Impl(this);
        }
        return _sectionDao;
      }
    }
  }

  /**
   * The first caller creates the section-to-list join DAO under the lock; later callers read the
   * volatile field without locking.
   */
  @Override
  public SectionListJoinDao sectionListJoinDao() {
    if (_sectionListJoinDao != null) {
      return _sectionListJoinDao;
    } else {
      synchronized(this) {
        if(_sectionListJoinDao == null) {
          _sectionListJoinDao = new SectionListJoinDao_Impl(this);
        }
        return _sectionListJoinDao;
      }
    }
  }

  /**
   * Caches the series DAO after the first call; if its constructor throws, the field stays null
   * and the next call tries again.
   */
  @Override
  public SeriesDao seriesDao() {
    if (_seriesDao != null) {
      return _seriesDao;
    } else {
      synchronized(this) {
        if(_seriesDao == null) {
          _seriesDao = new SeriesDao_Impl(this);
        }
        return _seriesDao;
      }
    }
  }

  /**
   * Season DAO accessor; the recheck inside the lock keeps one shared instance even when threads
   * race on the first call.
   */
  @Override
  public SeasonDao seasonDao() {
    if (_seasonDao != null) {
      return _seasonDao;
    } else {
      synchronized(this) {
        if(_seasonDao == null) {
          _seasonDao = new SeasonDao_Impl(this);
        }
        return _seasonDao;
      }
    }
  }

  /**
   * Video DAO accessor, built on first use and then returned unchanged for the life of this
   * database object.
   */
  @Override
  public VideoDao videoDao() {
    if (_videoDao != null) {
      return _videoDao;
    } else {
      synchronized(this) {
        if(_videoDao == null) {
          _videoDao = new VideoDao_Impl(this);
        }
        return _videoDao;
      }
    }
  }

  /**
   * Trailer DAO accessor; the returned instance is tied to this database object, not to a single
   * connection.
   */
  @Override
  public TrailerDao trailerDao() {
    if (_trailerDao != null) {
      return _trailerDao;
    } else {
      synchronized(this) {
        if(_trailerDao == null) {
          _trailerDao = new TrailerDao_Impl(this);
        }
        return _trailerDao;
      }
    }
  }

  /**
   * Product DAO accessor, created lazily under the same lock as the others.
   */
  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  /**
   * Watching history DAO accessor; its table is keyed by media uid alone, as created above.
   */
  @Override
  public WatchingHistoryDao watchingHistoryDao() {
    if (_watchingHistoryDao != null) {
      return _watchingHistoryDao;
    } else {
      synchronized(this) {
        if(_watchingHistoryDao == null) {
          _watchingHistoryDao = new WatchingHistoryDao_Impl(this);
        }
        return _watchingHistoryDao;
      }
    }
  }

  /**
   * Last DAO accessor; like the others it returns the same user state DAO instance on every call
   * after the first.
   */
  @Override
  public UserStateDao userStateDao() {
    if (_userStateDao != null) {
      return _userStateDao;
    } else {
      synchronized(this) {
        if(_userStateDao == null) {
          _userStateDao = new UserStateDao_Impl(this);
        }
        return _userStateDao;
      }
    }
  }
}
