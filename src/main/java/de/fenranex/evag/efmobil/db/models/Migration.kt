/*
 * Defines the Room schema migrations for the app database, each one an object that moves the
 * schema from the lower version it names to the higher one. Room runs the matching objects in
 * ascending version order once they are registered on the database builder, so later steps rely on
 * columns that earlier ones added; for example, 13→14 reads the favorites_index that 1→2 created.
 * Steps that change a column set or a table name rebuild the table, and some steps drop stored
 * ticket data outright.
 */
package de.fenranex.evag.efmobil.db.models

import androidx.room.migration.Migration as RoomMigration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration {
    val migration_1_2 = object : RoomMigration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Existing stops get favorites_index -1, which 13→14 later treats as not a favorite;
            // the default is required because SQLite cannot add a NOT NULL column to rows that
            // already exist without one.
            db.execSQL("ALTER TABLE stop ADD COLUMN favorites_index INTEGER NOT NULL CONSTRAINT favorites_index_default_val DEFAULT -1")
        }
    }
    val migration_2_3 = object : RoomMigration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // The composite key on departure_id and arrival_id allows only one favorite per
            // ordered pair, so A→B and B→A are separate rows; favorites_index has no default, so
            // every insert must supply it.
            db.execSQL("CREATE TABLE IF NOT EXISTS `connections_favorite` (`departure_id` TEXT not null, `arrival_id` TEXT not null, `departure_stop` TEXT not null, `departure_city` TEXT not null, `arrival_stop` TEXT not null, `arrival_city` TEXT not null, `favorites_index` INTEGER not null, PRIMARY KEY(departure_id, arrival_id))")
        }
    }

    val migration_3_5 = object : RoomMigration(3, 5) {
        // The empty-string defaults fill the new NOT NULL columns for rows already stored, and
        // is_valid starts at 0 on every existing ticket.
        override fun migrate(db: SupportSQLiteDatabase) {
            // SQLite adds only one column per ALTER TABLE statement
            db.execSQL("ALTER TABLE ticket ADD COLUMN ticket_info TEXT NOT NULL DEFAULT ''")
            db.execSQL("ALTER TABLE ticket ADD COLUMN primary_logo TEXT NOT NULL DEFAULT ''")
            db.execSQL("ALTER TABLE ticket ADD COLUMN secondary_logo TEXT NOT NULL DEFAULT ''")
            db.execSQL("ALTER TABLE ticket ADD COLUMN bar_code TEXT NOT NULL DEFAULT ''")
            db.execSQL("ALTER TABLE ticket ADD COLUMN verification_code TEXT NOT NULL DEFAULT ''")
            db.execSQL("ALTER TABLE ticket ADD COLUMN is_valid BIT NOT NULL DEFAULT 0")

        }
    }

    val migration_5_6 = object : RoomMigration(5, 6) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Dropping the table instead of altering it discards every stored ticket, because no
            // rows are copied into the recreated table; the new layout keeps the 3→5 columns but
            // declares is_valid as INTEGER.
            db.execSQL("DROP TABLE `ticket`")
            db.execSQL("CREATE TABLE IF NOT EXISTS `ticket` (`ticket_id` TEXT not null, `primary_operator_logo_link` TEXT not null, `secondary_operator_logo_link` TEXT not null, `barcode_link` TEXT not null, `ticket_name` TEXT, `price_with_currency` TEXT not null, `purchase_date` TEXT not null, `valid_from_date` TEXT not null, `valid_until_date` TEXT not null, `tariff_information` TEXT not null, `entitlement_id` TEXT not null, `code_of_the_day` TEXT not null, `conductor_code` TEXT not null, `verification_media` TEXT not null, `ticket_description` TEXT not null, `ticket_signature` TEXT, `upcount_time` INTEGER not null, `ticket_info` TEXT not null, `primary_logo` TEXT not null, `secondary_logo` TEXT not null, `bar_code` TEXT not null, `verification_code` TEXT not null, `is_valid` INTEGER not null, PRIMARY KEY(ticket_id))")
        }
    }

    val migration_6_7 = object : RoomMigration(6, 7) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `multi_trip_ticket` (`region_id` TEXT not null, `total_trips` INTEGER not null, `remaining_trips` INTEGER not null, PRIMARY KEY(region_id))")
            // The column is nullable with no default, which SQLite requires for an added
            // REFERENCES column; with foreign keys enforced, deleting a multi_trip_ticket row also
            // deletes the tickets that point at its region_id.
            db.execSQL("ALTER TABLE ticket ADD COLUMN multitrip_ticket_id TEXT REFERENCES multi_trip_ticket(region_id) ON DELETE CASCADE")
            db.execSQL("ALTER TABLE ticket ADD COLUMN product_id TEXT")
        }
    }

    val migration_7_8 = object : RoomMigration(7, 8) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Because the columns are TEXT, existing tickets get the text '-1' in via_number,
            // start_region and target_region.
            db.execSQL("ALTER TABLE ticket ADD COLUMN via_number TEXT NOT NULL DEFAULT '-1'")
            db.execSQL("ALTER TABLE ticket ADD COLUMN start_region TEXT NOT NULL DEFAULT '-1'")
            db.execSQL("ALTER TABLE ticket ADD COLUMN target_region TEXT NOT NULL DEFAULT '-1'")
        }
    }

    val migration_8_9 = object : RoomMigration(8, 9) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // REAL column affinity converts the quoted '0.0' default, so existing favorites read
            // back 0.0 for all four coordinates.
            db.execSQL("ALTER TABLE connections_favorite ADD COLUMN departure_latitude REAL NOT NULL DEFAULT '0.0'")
            db.execSQL("ALTER TABLE connections_favorite ADD COLUMN departure_longitude REAL NOT NULL DEFAULT '0.0'")
            db.execSQL("ALTER TABLE connections_favorite ADD COLUMN arrival_latitude REAL NOT NULL DEFAULT '0.0'")
            db.execSQL("ALTER TABLE connections_favorite ADD COLUMN arrival_longitude REAL NOT NULL DEFAULT '0.0'")
        }
    }

    val migration_9_10 = object : RoomMigration(9, 10) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE stop ADD COLUMN is_blacklisted INTEGER NOT NULL DEFAULT 0")
        }
    }


    val migration_10_11 = object : RoomMigration(10, 11) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // root_stop_id points at another row of the same table; with foreign keys enforced,
            // deleting the referenced stop sets this column to NULL and does not remove the child
            // stop.
            db.execSQL("ALTER TABLE stop ADD COLUMN root_stop_id TEXT REFERENCES stop(id) ON DELETE SET NULL")
        }
    }


    val migration_11_12 = object : RoomMigration(11, 12) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // ticket is dropped first because its multitrip_ticket_id references
            // multi_trip_ticket, so no child rows remain when the parent table goes.
            db.execSQL("DROP TABLE `ticket`")
            db.execSQL("DROP TABLE `multi_trip_ticket`")
        }
    }


    val migration_12_13 = object : RoomMigration(12, 13) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // LIKE without wildcards matches only ids equal to the literal, ignoring ASCII case,
            // so 'anger' is removed too but 'Angerstrasse' is not.
            db.execSQL("DELETE FROM stop WHERE id LIKE 'Anger'")
        }
    }

    val migration_13_14 = object : RoomMigration(13, 14) {
        // Rebuilds stop as stations and rebuilds connections_favorite, both without
        // favorites_index, by creating, copying, dropping and renaming; stop's root_stop_id is not
        // carried over, so those links are lost. For example, a stop with favorites_index 2 ends
        // with isFavorite 1 and one with -1 ends with 0, so the old favorites order is not kept.
        override fun migrate(db: SupportSQLiteDatabase) {
            // 1. Create 'stations' table (new name)
            // Add isFavorite as INTEGER (0 or 1)
            db.execSQL("""
            CREATE TABLE `new_stations` (
                `id` TEXT NOT NULL, 
                `longitude` REAL NOT NULL, 
                `latitude` REAL NOT NULL, 
                `name` TEXT NOT NULL, 
                `parent` TEXT NOT NULL, 
                `isFavorite` INTEGER NOT NULL DEFAULT 0, 
                `is_blacklisted` INTEGER NOT NULL DEFAULT 0, 
                PRIMARY KEY(`id`)
            )""".trimIndent())

            // 2. Copy the data, taking the old favorites index as it is
            // Move to the 'new_stations' table first
            db.execSQL("""
            INSERT INTO `new_stations` (id, longitude, latitude, name, parent, isFavorite, is_blacklisted)
            SELECT id, longitude, latitude, name, parent, favorites_index, is_blacklisted 
            FROM `stop`
        """.trimIndent())

            // Transform the index (-1 or >=0) into '1' or '0'
            db.execSQL("UPDATE `new_stations` SET `isFavorite` = CASE WHEN `isFavorite` >= 0 THEN '1' ELSE 0 END")

            // 3. Remove stop table
            db.execSQL("DROP TABLE `stop`")

            // 4. Rename the table: new_stations -> stations
            db.execSQL("ALTER TABLE `new_stations` RENAME TO `stations`")


            // 1. Create the new structure
            db.execSQL("""
            CREATE TABLE IF NOT EXISTS `new_connections_favorite` (
                `departure_id` TEXT not null, 
                `arrival_id` TEXT not null, 
                `departure_stop` TEXT not null, 
                `departure_city` TEXT not null, 
                `arrival_stop` TEXT not null, 
                `arrival_city` TEXT not null, 
                `departure_latitude`REAL NOT NULL DEFAULT '0.0', 
                `departure_longitude` REAL NOT NULL DEFAULT '0.0', 
                `arrival_latitude` REAL NOT NULL DEFAULT '0.0', 
                `arrival_longitude` REAL NOT NULL DEFAULT '0.0', 
                
                PRIMARY KEY(departure_id, arrival_id)
            )""".trimIndent())

            // 2. Move existing data (if any) to the new table
            db.execSQL("""
            INSERT INTO `new_connections_favorite`(departure_id, arrival_id, departure_stop, departure_city, arrival_stop, arrival_city, departure_latitude, departure_longitude, arrival_latitude, arrival_longitude)
            SELECT departure_id, arrival_id, departure_stop, departure_city, arrival_stop, arrival_city, departure_latitude, departure_longitude, arrival_latitude, arrival_longitude FROM `connections_favorite`
        """.trimIndent())

            // 3. Swap the tables
            db.execSQL("DROP TABLE `connections_favorite`")
            // After the rename the favorites table keeps its old name and key, but its rows no
            // longer carry a favorites_index.
            db.execSQL("ALTER TABLE `new_connections_favorite` RENAME TO `connections_favorite`")

            // The ticket table (dropped in 11→12) and the user table of version 14.
            db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`contractNumber` INTEGER NOT NULL, `birthDate` TEXT NOT NULL, PRIMARY KEY(`contractNumber`))")
            // IF NOT EXISTS keeps this from failing when a ticket table is already present; ticket
            // rows get their ids from AUTOINCREMENT, while user rows are keyed by contractNumber.
            db.execSQL("CREATE TABLE IF NOT EXISTS `ticket` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `aboNumber` INTEGER NOT NULL, `barcode` TEXT NOT NULL, `lastName` TEXT NOT NULL, `priceLevel` INTEGER NOT NULL, `priceLevelPrintName` INTEGER NOT NULL, `priceLevelLangText` TEXT NOT NULL, `productDesignation` TEXT NOT NULL, `productRepresentationText` TEXT NOT NULL, `productName` TEXT NOT NULL, `serviceCode` INTEGER NOT NULL, `startLabel` INTEGER NOT NULL, `startName` TEXT NOT NULL, `firstName` TEXT NOT NULL, `contractNumber` INTEGER NOT NULL, `valueFrom` TEXT NOT NULL, `valueUntil` TEXT NOT NULL, `targetDesignation` TEXT NOT NULL, `targetName` TEXT NOT NULL, `ticketType` TEXT NOT NULL)")
        }
    }
}
