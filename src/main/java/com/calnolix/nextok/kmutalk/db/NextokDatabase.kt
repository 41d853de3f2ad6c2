/*
 * Builds the app's single encrypted Room database and carries each older on-disk schema forward to
 * the current one. The companion object holds one lazily created instance, shared by every caller
 * of getInstance, and passes a key-derived passphrase to SQLCipher through SupportFactory. Each
 * MigrationX_Y object moves the schema up one version, and Room runs them one after another, so a
 * version 3 file runs 3→4, 4→5, and so on up to the last one. Steps that add a column read by a
 * view also drop and recreate that view so it exposes the new column.
 */
package com.calnolix.nextok.kmutalk.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calnolix.nextok.kmutalk.common.extension.sha512
import com.calnolix.nextok.kmutalk.db.dao.ChannelDao
import com.calnolix.nextok.kmutalk.db.dao.EmoticonDao
import com.calnolix.nextok.kmutalk.db.dao.GroupDao
import com.calnolix.nextok.kmutalk.db.dao.LogDao
import com.calnolix.nextok.kmutalk.db.dao.UserDao
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

/**
 * Room supplies the implementations of the abstract DAO accessors, and each accessor gives access
 * to a different part of the schema.
 */
abstract class NextokDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao

    abstract fun emoticonDao(): EmoticonDao

    abstract fun channelDao(): ChannelDao

    abstract fun groupDao(): GroupDao

    abstract fun logDao(): LogDao

    companion object {
        /**
         * A passphrase is derived from this constant each time the database is built. If the value
         * changes, an existing encrypted file can no longer be opened with the new passphrase.
         */
        private const val DB_KEY = "DB_KEY_PLACEHOLDER"
        /**
         * This is the file name under the app's database directory, and a different name would
         * open a separate, empty database.
         */
        private val DB_NAME = "nextok_db"
        @Volatile
        private var INSTANCE: NextokDatabase? = null

        /**
         * ALTER TABLE ADD COLUMN with NOT NULL needs a default in SQLite, so every existing
         * channel row gets 'N'.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE `channel` " +
                            "ADD COLUMN `character` TEXT NOT NULL DEFAULT 'N'"
                )
            }
        }

        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE `channel_message` " +
                            "ADD COLUMN `like` TEXT NOT NULL DEFAULT 'N'"
                )

                database.execSQL(
                    "ALTER TABLE `channel_message` " +
                            "ADD COLUMN `dislike` TEXT NOT NULL DEFAULT 'N'"
                )

                // DROP VIEW has no IF EXISTS here, so if the view were absent the statement would
                // fail and the migration would abort.
                database.execSQL(
                    "DROP VIEW `ChannelMessageDetail`"
                )

                // The LEFT OUTER JOIN keeps messages whose sender has no user row. In that case
                // sendername falls back to the stored name and profile is NULL. unread_count
                // counts the channel_users rows in the same channel whose lastread_messageid is
                // below the message id. For example, for message 50 with rows at 40, 50 and 60,
                // the count is 1.
                database.execSQL(
                    "CREATE VIEW `ChannelMessageDetail` AS " +
                            "SELECT a.channelid," +
                            "       a.messageid," +
                            "       a.senderid," +
                            "       IFNULL(b.name, a.sendername) AS sendername," +
                            "       a.message_type," +
                            "       a.message," +
                            "       a.message_status," +
                            "       a.regdate," +
                            "       a.`like`," +
                            "       a.dislike," +
                            "       b.profile," +
                            "       (SELECT COUNT(*) FROM channel_users WHERE lastread_messageid < a.messageid AND channelid = a.channelid) AS unread_count " +
                            "FROM channel_message a " +
                            "      LEFT OUTER JOIN user b " +
                            "      ON a.senderid = b.userid"
                )
            }
        }

        /**
         * The view is rebuilt right after adding comment_count so that it selects the new column
         * next to like and dislike.
         */
        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE `channel_message` " +
                            "ADD COLUMN `comment_count` INT NOT NULL DEFAULT '0'"
                )

                database.execSQL(
                    "DROP VIEW `ChannelMessageDetail`"
                )

                database.execSQL(
                    "CREATE VIEW `ChannelMessageDetail` AS " +
                            "SELECT a.channelid," +
                            "       a.messageid," +
                            "       a.senderid," +
                            "       IFNULL(b.name, a.sendername) AS sendername," +
                            "       a.message_type," +
                            "       a.message," +
                            "       a.message_status," +
                            "       a.regdate," +
                            "       a.`like`," +
                            "       a.dislike," +
                            "       a.comment_count," +
                            "       b.profile," +
                            "       (SELECT COUNT(*) FROM channel_users WHERE lastread_messageid < a.messageid AND channelid = a.channelid) AS unread_count " +
                            "FROM channel_message a " +
                            "      LEFT OUTER JOIN user b " +
                            "      ON a.senderid = b.userid"
                )
            }
        }

        /**
         * Existing channels get board_yn and schedule_yn set to 'N', exit_yn set to 'Y', and an
         * empty boardname, because each NOT NULL column takes its default.
         */
        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE `channel` " +
                            "ADD COLUMN `board_yn` TEXT NOT NULL DEFAULT 'N'"
                )

                database.execSQL(
                    "ALTER TABLE `channel` " +
                            "ADD COLUMN `schedule_yn` TEXT NOT NULL DEFAULT 'N'"
                )

                database.execSQL(
                    "ALTER TABLE `channel` " +
                            "ADD COLUMN `exit_yn` TEXT NOT NULL DEFAULT 'Y'"
                )

                database.execSQL(
                    "ALTER TABLE `channel` " +
                            "ADD COLUMN `boardname` TEXT NOT NULL DEFAULT ''"
                )
            }
        }

        /**
         * Existing channel rows get deleteflag 0.
         */
        val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE `channel` " +
                            "ADD COLUMN `deleteflag` INT NOT NULL DEFAULT '0'"
                )
            }
        }

        /**
         * Existing channel rows start with weather_change_yn set to 'Y'.
         */
        val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE `channel` " +
                            "ADD COLUMN `weather_change_yn` TEXT NOT NULL DEFAULT 'Y'"
                )
            }
        }

        /**
         * Existing channel rows get an empty notice_message, which keeps them valid under NOT
         * NULL.
         */
        val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE `channel` " +
                            "ADD COLUMN `notice_message` TEXT NOT NULL DEFAULT ''"
                )
            }
        }

        /**
         * Existing channel rows get an empty create_type.
         */
        val MIGRATION_8_9: Migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE `channel` " +
                            "ADD COLUMN `create_type` TEXT NOT NULL DEFAULT ''"
                )
            }
        }

        /**
         * Existing messages get delete_yn 'N', and the view is recreated so that it carries
         * delete_yn along with every column it selected before.
         */
        val MIGRATION_9_10: Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE `channel_message` " +
                            "ADD COLUMN `delete_yn` TEXT NOT NULL DEFAULT 'N'"
                )

                database.execSQL(
                    "DROP VIEW `ChannelMessageDetail`"
                )

                database.execSQL(
                    "CREATE VIEW `ChannelMessageDetail` AS " +
                            "SELECT a.channelid," +
                            "       a.messageid," +
                            "       a.senderid," +
                            "       IFNULL(b.name, a.sendername) AS sendername," +
                            "       a.message_type," +
                            "       a.message," +
                            "       a.message_status," +
                            "       a.regdate," +
                            "       a.`like`," +
                            "       a.dislike," +
                            "       a.comment_count," +
                            "       a.delete_yn," +
                            "       b.profile," +
                            "       (SELECT COUNT(*) FROM channel_users WHERE lastread_messageid < a.messageid AND channelid = a.channelid) AS unread_count " +
                            "FROM channel_message a " +
                            "      LEFT OUTER JOIN user b " +
                            "      ON a.senderid = b.userid"
                )
            }
        }

        /**
         * This step changes no table and only replaces ChannelDetail.
         */
        val MIGRATION_10_11: Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "DROP VIEW `ChannelDetail`"
                )

                // Each channel is joined to the single message whose id equals its last_messageid,
                // and a channel with no such message gets NULL message fields. The message's
                // regdate is aliased msgregdate so that it stays distinct from any regdate column
                // that a.* brings in.
                database.execSQL(
                    "CREATE VIEW `ChannelDetail` AS " +
                            "SELECT a.*, b.regdate AS msgregdate, b.message, b.message_type, b.delete_yn" +
                            "   FROM channel a" +
                            "        LEFT OUTER JOIN channel_message b " +
                            "        ON a.channelid = b.channelid" +
                            "        AND a.last_messageid = b.messageid"
                )
            }
        }

        /**
         * Double-checked locking: the first check skips the lock once an instance exists, and the
         * second check inside synchronized stops two threads that both saw null from each building
         * a database.
         */
        @JvmStatic
        fun getInstance(context: Context): NextokDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        /**
         * The application context is passed to Room so that the long-lived instance does not keep
         * the caller's context. No destructive fallback is configured, so opening a file whose
         * version has no chain of these migrations up to the current one makes Room throw instead
         * of wiping the data.
         */
        private fun buildDatabase(context: Context): NextokDatabase {
            // SQLCipher passphrase is the SHA-512 hex digest of the key
            return Room.databaseBuilder(context.applicationContext, NextokDatabase::class.java, DB_NAME)
                .openHelperFactory(SupportFactory(SQLiteDatabase.getBytes(DB_KEY.sha512().toCharArray())))
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .addMigrations(MIGRATION_7_8)
                .addMigrations(MIGRATION_8_9)
                .addMigrations(MIGRATION_9_10)
                .addMigrations(MIGRATION_10_11)
                .build()
        }
    }
}
