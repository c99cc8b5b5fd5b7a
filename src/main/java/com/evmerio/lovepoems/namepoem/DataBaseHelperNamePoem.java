package com.evmerio.lovepoems.namepoem;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Helper that copies the bundled poem.db asset into the app database folder and runs random picks
 * on it.
 */
public class DataBaseHelperNamePoem extends SQLiteOpenHelper {

	//The Android's default system path of your application database.
	private static String DB_PATH = "";
	private static String DB_NAME = "poem";
	private SQLiteDatabase mDataBase;
	private final Context mContext;
	static File dbFile;

	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 * @param context
	 */
	public DataBaseHelperNamePoem(Context context)
	{
		// Version 1 with empty onCreate and onUpgrade: the schema always comes from the copied
		// asset.
		super(context, DB_NAME, null, 1);
		this.mContext = context;
		// Both branches give the databases folder under the app data directory; the second builds
		// the path by hand.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		}
		else
		{
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		}
	}


	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
	public void createDatabse() throws IOException
	{
		// checkDataBase deletes the file first, so this normally returns false and the asset is
		// copied again on every call, dropping any earlier changes to the database.
		boolean dbExist = checkDataBase();
		if(dbExist)
		{
			//do nothing - database already exist
		}
		else
		{
			//By calling this method and empty database will be created into the default system path
			//of your application so we are gonna be able to overwrite that database with our database.
			try
			{
				// Opening and closing once makes the helper create the databases folder and file
				// so the copy below has a place to write.
				this.getReadableDatabase();
				close();
			}
			catch(Exception e)
			{
				Log.d("exception", ""+e);
			}
			try
			{
				copyDataBase();

			}
			catch (Exception e)
			{
				// Any copy failure ends the app with an Error, not an IOException.
				throw new Error("ErrorCopyingDataBase");
			}
		}
	}

	/**
	 * Deletes any existing database file, so the database is copied from the assets again.
	 * @return whether the database file still exists
	 */
	private boolean checkDataBase()
	{
		dbFile = new File(DB_PATH + DB_NAME);
		dbFile.exists();
		dbFile.delete();
		return dbFile.exists();
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transfering bytestream.
	 * @throws IOException
	 */
	private void copyDataBase() throws IOException
	{
		// Path to the just created empty db
		OutputStream myOutput = new FileOutputStream(DB_PATH + DB_NAME);
		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		//Open your local db as the input stream
		InputStream myInput = mContext.getAssets().open("poem.db");

		// read gives -1 at end of stream, so the loop stops there; a 1500 byte asset takes two
		// passes, 1024 then 476 bytes.
		while ((length = myInput.read(buffer))>0)
		{
			myOutput.write(buffer, 0, length);
		}
		//Close the streams
		myInput.close();
		myOutput.flush();
		myOutput.close();
	}

	public void onCreate(SQLiteDatabase db) {

	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Returns one random message for the category and letter, or "" when none match; the database
	 * is closed after each call.
	 */
	public String getMessage(char letter, String cat)
	{
		mDataBase = getReadableDatabase();
		String message="";
		Cursor cursor = mDataBase.rawQuery("select message from messages where category=? and alphabet=? ORDER BY RANDOM() LIMIT 1",
				new String[]{String.valueOf(cat), String.valueOf(letter)});
		if(cursor.moveToFirst()) {
			message = cursor.getString(0);
		}
		cursor.close();
		mDataBase.close();
		return message;
	}

	public String getLines(String category)
	{
		mDataBase = getReadableDatabase();
		String lines="";
		Cursor cursor = mDataBase.rawQuery("select line from lines where category=? ORDER BY RANDOM() LIMIT 1",
				new String[]{String.valueOf(category)});
		if(cursor.moveToFirst()) {
			lines = cursor.getString(0);
		}
		cursor.close();
		mDataBase.close();
		return lines;
	}

	public String getCategory(int id)
	{
		mDataBase = getReadableDatabase();
		String category_name="";
		// The id is an int, so joining it into the query cannot add SQL text.
		Cursor cursor = mDataBase.rawQuery("select category from categoryname where id="+id, null);
		if(cursor.moveToNext()) {
			category_name = cursor.getString(0);
		}
		cursor.close();
		mDataBase.close();
		return category_name;
	}

	public ArrayList<String> geturl()
	{
		mDataBase = getReadableDatabase();
		ArrayList<String> url=new ArrayList<>();
		Cursor cursor = mDataBase.rawQuery("select image_name from poem_url ORDER by id", null);
		while (cursor.moveToNext()){
			url.add(cursor.getString(0));
		}
		cursor.close();
		mDataBase.close();
		return url;
	}
}
