/*
 * Moves the schema from version 12 to 13. It adds the tags and categories VARCHAR columns to
 * issues, creates a categories table whose rows may point to a parent category, and links
 * properties to categories. The properties unique index is then replaced by one that includes
 * category_id. The order matters: the column must exist before any index that uses it.
 */
package com.raltalor.purple.android.catalog.db;

public final class Migration12To13 extends SchemaMigration {

    public static final Migration12To13 INSTANCE = new Migration12To13();

    private Migration12To13() {
        super(12, 13);
    }

    @Override
    public void migrate(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s VARCHAR;", "issues", "tags"));
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s VARCHAR;", "issues", "categories"));
        // parent_id refers back into categories and may be NULL. When enforcement is on, deleting
        // a category cascades to the categories that point to it.
        database.execSQL("CREATE TABLE IF NOT EXISTS categories (\n" +
                "    `id` TEXT NOT NULL, \n" +
                "    `name` TEXT, \n" +
                "    `thumbnail_url` TEXT, \n" +
                "    `parent_id` TEXT, \n" +
                "    PRIMARY KEY(`id`), \n" +
                "    FOREIGN KEY(`parent_id`) REFERENCES `categories`(`id`) ON DELETE CASCADE \n" +
                ");");
        // Indexing parent_id serves lookups of child categories and the cascade from their parent.
        database.execSQL("CREATE INDEX `index_categories_parent_id` ON `categories` (`parent_id`)");

        // Lets add the column `category_id` to the existing table of properties
        String sqlAddCatIdProperties = "ALTER TABLE `%s` ADD COLUMN `%s` VARCHAR REFERENCES `%s`(`%s`) ON DELETE CASCADE;";
        // SQLite accepts a REFERENCES clause in ADD COLUMN here because the new column has no
        // default, which means NULL. Existing properties therefore start with no category.
        database.execSQL(String.format(sqlAddCatIdProperties,
                "properties",
                "category_id",
                "categories",
                "id"));
        // and now we recreate the unique index
        database.execSQL("DROP INDEX `index_properties_issue_id_publication_id_subscription_id`");

        // Create new with category_id
        database.execSQL("CREATE UNIQUE INDEX `index_properties_issue_id_publication_id_subscription_id_category_id` ON `properties` (`issue_id`, `publication_id`, `subscription_id`, `category_id`)");
        // A separate index on category_id serves lookups and cascades from categories.
        database.execSQL("CREATE INDEX `index_properties_category_id` ON `properties` (`category_id`)");
    }
}
