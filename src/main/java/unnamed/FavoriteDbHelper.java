/*
 * Keeps favourite posts in a SQLite table with one row per post id, holding the title, the url and
 * the three counts as text. Each method opens the database, runs one statement or query and closes
 * it before returning, so no connection stays open between calls. Posts read back carry only those
 * six fields.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourite posts, one row each, keyed by the post id.
 */
public class FavoriteDbHelper extends SQLiteOpenHelper {
	private static final String TABLE = "favorites";

	public FavoriteDbHelper(Context context, String name) {
		// Schema version 1. onUpgrade does nothing, so raising the version would keep the old
		// table as it is.
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, title TEXT,"
				+ " url TEXT, views TEXT, likes TEXT, comments TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void createDatabaseIfNeeded() {
		// Opening for writing runs onCreate when the database file does not exist yet; the
		// connection is then closed at once.
		getWritableDatabase().close();
	}

	public void addFavorite(Post post) {
		ContentValues values = new ContentValues();
		values.put("id", post.getId());
		values.put("title", post.getTitle());
		values.put("url", post.getUrl());
		values.put("views", post.getViewCount());
		values.put("likes", post.getLikeCount());
		values.put("comments", post.getCommentCount());
		SQLiteDatabase db = getWritableDatabase();
		// id is the primary key, so inserting a post that is already stored fails: insert returns
		// -1 and the stored row stays as it was.
		db.insert(TABLE, null, values);
		db.close();
	}

	public boolean isFavorite(Post post) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE, new String[] { "id" }, "id = ?",
				new String[] { post.getId() }, null, null, null);
		// Because of the key, at most one row can match.
		boolean found = cursor.getCount() > 0;
		cursor.close();
		db.close();
		return found;
	}

	public void removeFavorite(Post post) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE, "id = ?", new String[] { post.getId() });
		db.close();
	}

	public ArrayList<Post> getFavorites() {
		ArrayList<Post> posts = new ArrayList<Post>();
		SQLiteDatabase db = getReadableDatabase();
		// No order is given, so rows come back in whatever order SQLite returns them.
		Cursor cursor = db.query(TABLE, new String[] { "id", "title", "url",
				"views", "likes", "comments" }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			Post post = new Post();
			post.setId(cursor.getString(0));
			post.setTitle(cursor.getString(1));
			post.setUrl(cursor.getString(2));
			post.setViewCount(cursor.getString(3));
			post.setLikeCount(cursor.getString(4));
			post.setCommentCount(cursor.getString(5));
			posts.add(post);
		}
		cursor.close();
		db.close();
		return posts;
	}
}
