/*
 * Ships a prebuilt SQLite database of messages and GIF records as an app asset, copies it into the
 * app's databases folder, and answers the screens' queries against it. createDataBase must run
 * before the queries. In it, checkDataBase saves the ids of rows marked favorite in the messages
 * and newgifs tables and deletes the old file, copyDataBase writes a fresh copy from assets, and
 * the saved favorites are written back. Each query method opens the database through the helper,
 * reads a cursor into a list or a single value, and closes the database again, so the shared
 * mDataBase field holds only the most recent handle. Several methods return parallel lists that
 * callers pair by index, which works only when their queries use the same joins and ordering.
 */
package com.evmerio.lovepoems;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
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
 * Extends SQLiteOpenHelper to reuse its open and close handling; the tables and rows come from the
 * copied asset rather than from onCreate.
 */
public class GifDataBaseHelper extends SQLiteOpenHelper {

    private static String TAG = "DataBaseHelper"; // Tag just for the LogCat window
    /**
     * Static and reassigned by every constructor, so all instances share the last path computed;
     * it ends in a slash so DB_NAME can be appended directly.
     */
    private static String DB_PATH = "";
    private static String DB_NAME ="lovegifs.db";
    /**
     * Holds the handle opened by whichever method ran last; each method replaces it and most close
     * it before returning, so it is not kept open between calls.
     */
    private SQLiteDatabase mDataBase;
    private final Context mContext;

    /**
     * Ids of favorite messages rows, read as strings by checkDataBase and written back by
     * createDataBase after the copy; gid does the same for the newgifs table.
     */
    private ArrayList<String> mid;
    private ArrayList<String> gid;



    public GifDataBaseHelper(Context context) {

        super(context, DB_NAME, null, 1);
        this.mContext = context;
        // From API 17 the data directory comes from ApplicationInfo; older versions build the
        // /data/data path from the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            DB_PATH = context.getApplicationInfo().dataDir+"/databases/";
        }
        else
        {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
    }


    /**
     * Refreshes the database from assets whenever the old file can be deleted, and keeps the
     * favorites. For example, with favorite messages 3 and 7, checkDataBase collects the strings 3
     * and 7, deletes the file and returns false. The asset is then copied, and the loop sets
     * favorite to 1 where mid=3 and then where mid=7.
     */
    public void createDataBase() throws IOException {

        boolean mDataBaseExist = checkDataBase();
        // False only when the old file was deleted or never existed; if the delete fails, the
        // existing file and its favorites are left as they are and nothing is copied.
        if(!mDataBaseExist)
        {
            try
            {
                // Opening and closing through the helper creates the database file and its
                // databases folder, so copyDataBase has a place to write; failures here are
                // ignored and the copy is tried anyway.
                this.getReadableDatabase();
                this.close();
            }
            catch (Exception e)
            {
            }

            try {
                // Copy the database from assets
                copyDataBase();
                Log.e(TAG, "createDatabase database created");
            }
            catch (IOException mIOException)
            {
                // A failed copy is raised as an Error rather than an IOException, so callers that
                // catch IOException or Exception will not catch it.
                throw new Error("ErrorCopyingDataBase   " + mIOException.getMessage());
            }

            //Restore the Favourites

            try
            {
                // Each saved id is restored by its own update, and a failure on one id is
                // swallowed so the rest are still restored; any exception outside the loop ends
                // this step without a message.
                int val;
                mDataBase = this.getWritableDatabase();
                for (int i = 0; i < mid.size(); i++)
                {
                    ContentValues args = new ContentValues();
                    val = 1;
                    args.put("favorite", val);
                    try {
                        // The id is concatenated into the where clause exactly as it was read from
                        // the old database, so it matches a row only if it is a plain numeric mid.
                        mDataBase.update("messages", args, "mid="+mid.get(i), null);
                    }
                    catch(Exception e)
                    {
                    }
                }
                mDataBase.close();
            }
            catch (Exception e)
            {
            }

            //copy Newgifs Table favorites

            try
            {
                int val;
                mDataBase = this.getWritableDatabase();
                // Same restore for the newgifs table, keyed by gid; checkDataBase does not save
                // favorites of the lovegifs table, so those take the values in the asset.
                for (int i = 0; i < gid.size(); i++)
                {
                    ContentValues args = new ContentValues();
                    val = 1;
                    args.put("favorite", val);
                    try {
                        mDataBase.update("newgifs", args, "gid="+gid.get(i), null);
                    }
                    catch(Exception e)
                    {
                    }
                }
                mDataBase.close();
            }
            catch (Exception e)
            {
            }
        }

    }


    // Saves the current favorites, then deletes the database file so it gets copied again
    private boolean checkDataBase()
    {
        File dbFile = new File(DB_PATH + DB_NAME);

        if (dbFile.exists())
        {
            try
            {
                // The lists are recreated only when an old file exists, so favorites from an
                // earlier call are replaced rather than appended to.
                mid = new ArrayList<>();

                gid = new ArrayList<>();

                mDataBase = this.getReadableDatabase();
                String query = "select mid from messages where favorite=1";
                try {
                    // A missing table or column in the old file throws here; the catch keeps
                    // whatever was read so far and moves on to the next table.
                    Cursor cursor = mDataBase.rawQuery(query, null);
                    while (cursor.moveToNext()) {
                        String num = cursor.getString(0);
                        mid.add(num);
                    }
                    cursor.close();
                }
                catch (Exception e)
                {
                }
                mDataBase.close();

                mDataBase = this.getReadableDatabase();
                String query2 = "select gid from newgifs where favorite=1";
                try {
                    Cursor cursor = mDataBase.rawQuery(query2, null);
                    while (cursor.moveToNext()) {
                        String num = cursor.getString(0);
                        gid.add(num);
                    }
                    cursor.close();
                }
                catch (Exception e)
                {
                }
                mDataBase.close();


            }
            catch (Exception e)
            {
            }
        }

        // Deletion is attempted whether or not the file existed, and the return value reports
        // whether it is still there, so true means the delete failed.
        dbFile.delete();

        return dbFile.exists();
    }



    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     */
    private void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream mInput = mContext.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        //Open the empty db as the output stream
        OutputStream mOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] mBuffer = new byte[2048];
        int mLength;
        // read returns -1 at end of stream; the loop copies up to 2048 bytes at a time and writes
        // only the mLength bytes actually read.
        while ((mLength = mInput.read(mBuffer))>0)
        {
            mOutput.write(mBuffer, 0, mLength);
        }

        //Close the streams
        mInput.close();
        mOutput.flush();
        mOutput.close();
    }

    /**
     * Opens the copied file directly in read-write mode, bypassing the helper, and stores the
     * handle in mDataBase; the query methods do not use this handle, since each opens its own
     * through the helper.
     */
    public boolean openDataBase() throws SQLException
    {
//Open the database
        String myPath = DB_PATH + DB_NAME;
        mDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        return mDataBase != null;
    }

    /**
     * Closes the handle from openDataBase or from the last method, then the helper's own cached
     * database.
     */
    @Override
    public synchronized void close()
    {
        if(mDataBase != null) {
            mDataBase.close();
        }
        super.close();
    }

    /**
     * Left empty because the tables arrive with the asset copy; the empty database the helper
     * creates in createDataBase is overwritten right afterwards.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Does nothing; the schema is whatever the copied asset contains.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //function to get subsections

    public ArrayList<String> GetAllSubCategories(String name)
    {   ArrayList<String> subSectionNames = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Descending SubSectionId order matches GetAllSubCategoriesCount, so callers pair the
        // names and counts by index.
        String query = "select subsectionName, SubSectionId from pageinfo order by SubSectionId DESC";

        Cursor cursor = mDataBase.rawQuery(query, null);
        String subSectName = "";

        while (cursor.moveToNext()) {
            subSectName = cursor.getString(0);
            subSectionNames.add(subSectName);
        }
        cursor.close();
        mDataBase.close();
        return subSectionNames;
    }

    //function to get subsection category count of messages
    public ArrayList<String> GetAllSubCategoriesCount(String name)
    {   ArrayList<String> categoryCount = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Gives one count per SubSectionId that has rows in messagedetails. Pairing with
        // GetAllSubCategories by index holds only while every pageinfo subsection has at least one
        // message and messagedetails uses no other ids. For example, subsections 5, 4 and 3 with
        // 10, 0 and 2 messages give names for all three but only the counts 10 and 2.
        String query = "select count(mid), SubSectionId from messagedetails GROUP by SubSectionId ORDER by SubSectionId DESC";

        Cursor cursor = mDataBase.rawQuery(query, null);

        String count = "";
        while (cursor.moveToNext()) {
            count = cursor.getString(0);
            categoryCount.add(count);
        }
        cursor.close();
        mDataBase.close();
        return categoryCount;
    }

    //Function to get subsection id

    public int GetSubCategoryId(String subCatName)
    {   int subCatId = 0;
        mDataBase = this.getReadableDatabase();
        String query = "select SubSectionId from pageinfo where subsectionName  = ?";

        // The name is bound as a parameter rather than concatenated, so quotes in it need no
        // escaping.
        Cursor cursor = mDataBase.rawQuery(query, new String[]{String.valueOf(subCatName)});

        // If several rows share the name, the last one read wins; no match leaves 0.
        while (cursor.moveToNext())
        {
            subCatId = cursor.getInt(0);
        }
        cursor.close();
        mDataBase.close();
        return  subCatId;
    }

    //Function to get all gif text related to a section

    public ArrayList<String> GetAllGifText(int subSectionId)
    {   ArrayList<String> gifText = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Ascending mid order is shared with GetAllGifID and GetAllFavoriteGif, so the text, id
        // and favorite lists for one subsection line up by index.
        String query = "select m.message from messages m, messagedetails d where m.mid=d.mid and d.SubSectionId = "+subSectionId+" order by m.mid ASC";
        Cursor cursor = mDataBase.rawQuery(query, null);
        String message = "";
        while (cursor.moveToNext())
        {
            message = cursor.getString(0);
            gifText.add(message);
        }
        cursor.close();
        mDataBase.close();
        return gifText;
    }

    //function to get gif ids related to a sub category

    public ArrayList<Integer> GetAllGifID(int subSectionId)
    {   ArrayList<Integer> gifIds = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        String query = "select m.mid from messages m, messagedetails d where m.mid=d.mid and d.SubSectionId = "+subSectionId+" order by m.mid ASC";
        Cursor cursor = mDataBase.rawQuery(query, null);
        int gifId = 0;
        while (cursor.moveToNext())
        {
            gifId = cursor.getInt(0);
            gifIds.add(gifId);
        }
        cursor.close();
        mDataBase.close();
        return gifIds;
    }

    //function to get lock of the categories

    public ArrayList<Integer> getlock(String subCategoryName)
    {
        ArrayList<Integer> lock = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Selects the lock values for every message under any subsection that carries this name,
        // sorted by mid like GetAllGifID, so they pair with its ids by index.
        String query = "select lock from messages where mid IN (select mid from messagedetails where SubSectionId IN (select SubSectionId from pageinfo where subsectionName=?)) ORDER BY mid";

        // The match is by name, not by id, so if names repeat this list can run longer than what
        // GetAllGifID returns for a single subsection id.
        Cursor cursor = mDataBase.rawQuery(query, new String[]{String.valueOf(subCategoryName)});
        int num = 0;
        while (cursor.moveToNext()) {
            num = cursor.getInt(0);
            lock.add(num);
        }
        cursor.close();
        mDataBase.close();
        return lock;
    }
    //function to get Favorites of messages of the sub section

    public ArrayList<Integer> GetAllFavoriteGif(int subSectionId )
    {   ArrayList<Integer> favoriteArray = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Sorted by mid like GetAllGifID, so the flags line up with its ids by index.
        String query = "select m.favorite from messages m, messagedetails d where m.mid=d.mid and d.SubSectionId = "+subSectionId+" order by m.mid ASC";

        Cursor cursor = mDataBase.rawQuery(query, null);
        int num = 0;
        while (cursor.moveToNext()) {
            num = cursor.getInt(0);
            favoriteArray.add(num);
        }
        cursor.close();
        mDataBase.close();
        return  favoriteArray;
    }

    //function to get the section id of a sub section

    public String GetCategoryIdForURL(int subSectionId)
    {   String categoryId = "";
        mDataBase = this.getReadableDatabase();
        // Returns the sectionId of the last matching row as a string, or an empty string when the
        // subsection is not in pageinfo.
        String query = "select sectionId from pageinfo where SubSectionId="+subSectionId;

        Cursor cursor = mDataBase.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            categoryId = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();

        return categoryId;
    }
    //function to get URL

    public String GetURL(int subSectionId)
    {   String URL = "";
        mDataBase = this.getReadableDatabase();
        // Same single-value pattern as GetCategoryIdForURL: the last url found, or an empty
        // string.
        String query = "select url from pageinfo where SubSectionId="+subSectionId;

        Cursor cursor = mDataBase.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            URL = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();

        return URL;
    }

    //Function to update favorites

    public boolean updateFavorite(int favorite, int mid)
    {
        try
        {
            mDataBase = this.getWritableDatabase();
            ContentValues args = new ContentValues();
            args.put("favorite", favorite);
            // update returns the number of rows changed; the method still returns true when that
            // number is 0 because no message has this mid, and returns false only when an
            // exception is thrown.
            int result = mDataBase.update("messages", args, "mid="+mid, null);
            Log.e("Update","informationupdated " + Integer.toString(result)+ " " + Integer.toString(mid) + " "+ Integer.toString(favorite));
            mDataBase.close();
            return true;

        }
        catch (Exception e)
        {
            Log.d("Update",e.toString());
            mDataBase.close();
            return false;
        }
    }

    //Function get favorites

    public ArrayList<String> GetAllFavoriteGifText()
    {
        ArrayList<String> favoriteGifText = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Favorites are sorted by mid here and in GetAllFavoriteGifID, GetAllFavoriteGifF,
        // GetAllFavoriteURL and GetCategoryIdForFavoriteURL, so callers can pair those lists by
        // index.
        String query = "select message from messages where favorite = 1 ORDER BY mid";

        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            String text = cursor.getString(0);
            favoriteGifText.add(text);
        }
        cursor.close();
        mDataBase.close();
        return favoriteGifText;
    }

    public ArrayList<Integer> GetAllFavoriteGifID()
    {
        ArrayList<Integer> favoriteGifIDs = new ArrayList<>();
        mDataBase = this.getReadableDatabase();

        String query = "select mid from messages where favorite = 1 ORDER BY mid";
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            int id = 0;
            id = cursor.getInt(0);
            favoriteGifIDs.add(id);
        }
        cursor.close();
        mDataBase.close();
        return favoriteGifIDs;
    }

    public ArrayList<Integer> GetAllFavoriteGifF()
    {
        ArrayList<Integer> favoriteGifF = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Because the filter is favorite = 1, every element is 1; the list gives the favorites
        // count in a form parallel to GetAllFavoriteGifID.
        String query = "select favorite from messages where favorite = 1 ORDER BY mid";

        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            int fav = cursor.getInt(0);
            favoriteGifF.add(fav);
        }
        cursor.close();
        mDataBase.close();
        return favoriteGifF;

    }

    //function to get all favorites URL
    public ArrayList<String> GetAllFavoriteURL()
    {   ArrayList<String> URL = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Returns one row per matching messagedetails and pageinfo pair, so a favorite message
        // filed under two subsections appears twice and the list then runs longer than
        // GetAllFavoriteGifID.
        String query = "SELECT p.url from pageinfo p, messagedetails d, messages m \nWHERE m.mid=d.mid AND d.SubSectionId=p.SubSectionId AND m.favorite=1 ORDER BY m.mid";

        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            String resultString = cursor.getString(0);
            URL.add(resultString);
        }
        cursor.close();
        mDataBase.close();
        return URL;

    }

    public ArrayList<String> GetCategoryIdForFavoriteURL()
    {   ArrayList<String> subCategoryId = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Same joins and order as GetAllFavoriteURL, so each section id lines up with the URL at
        // the same index.
        String query = "SELECT p.sectionId from pageinfo p, messagedetails d, messages m \nWHERE m.mid=d.mid AND d.SubSectionId=p.SubSectionId AND m.favorite=1 ORDER BY m.mid";

        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            String resultString = cursor.getString(0);
            subCategoryId.add(resultString);
        }
        cursor.close();
        mDataBase.close();
        return subCategoryId;
    }

    //get love picture ids

    public ArrayList<Integer> GetLoveGifIDs()
    {   ArrayList<Integer> LoveIDs = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Neither this query nor the one in GetLoveFavorite has an ORDER BY, so pairing ids with
        // favorite flags by index depends on both scans of lovegifs returning rows in the same
        // order.
        String query = "select gid from lovegifs";

        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            int id = 0;
            id = cursor.getInt(0);
            LoveIDs.add(id);
        }
        cursor.close();
        mDataBase.close();
        return LoveIDs;
    }

    public ArrayList<Integer> GetLoveFavorite()
    {
        ArrayList<Integer> LoveFav = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        String query = "select favorite from lovegifs";

        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            int id = cursor.getInt(0);
            LoveFav.add(id);
        }
        cursor.close();
        mDataBase.close();
        return LoveFav;
    }

    public ArrayList<Integer> GetNewLock(int catID)
    {
        ArrayList<Integer> NewLock = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Same join as GetNewGifIDs, so the locks line up with that category's GIF ids.
        String query = "select m.lock from newgifs m, newgifsdetails d where m.gid=d.gid and d.catid = ?";

        Cursor cursor = mDataBase.rawQuery(query, new String[]{String.valueOf(catID)});

        while (cursor.moveToNext())
        {
            int id = cursor.getInt(0);
            NewLock.add(id);
        }
        cursor.close();
        mDataBase.close();
        return NewLock;
    }

    //get new gif categories

    public ArrayList<Integer> GetAllNewGifCatIDs()
    {   ArrayList<Integer> newGifCatIDs = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Sorted by viewid like GetAllGifNew, so each category id pairs with its new flag by
        // index.
        String query = "SELECT subcatid from newgifscatdetail ORDER by viewid";

        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            int id = cursor.getInt(0);
            newGifCatIDs.add(id);
        }
        cursor.close();
        mDataBase.close();
        return newGifCatIDs;
    }

    //get the "new" flags of the new gif categories
    public ArrayList<Integer> GetAllGifNew()
    {   ArrayList<Integer> newVal = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        String query = "SELECT new from newgifscatdetail ORDER by viewid";

        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            int id = cursor.getInt(0);
            newVal.add(id);
        }
        cursor.close();
        mDataBase.close();
        return newVal;

    }

    //function to get category names

    public ArrayList<String> GetOldGifCatText(int subSectionId)
    {
        ArrayList<String> oldGifText = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Usually yields one name for a subsection id; an unknown id gives an empty list.
        String query = "select subsectionName from pageinfo WHERE SubSectionId = "+subSectionId;

        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext()) {
            String text = cursor.getString(0);
            oldGifText.add(text);
        }
        cursor.close();
        mDataBase.close();
        return oldGifText;
    }

    public ArrayList<String> GetNewGifCatText(int catId)
    {
        ArrayList<String> newGifText = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Same pattern for newgifscat, keyed by catid.
        String query = "select catname from newgifscat WHERE catid = "+catId;

        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext()) {
            String newText = cursor.getString(0);
            newGifText.add(newText);
        }
        cursor.close();
        mDataBase.close();
        return newGifText;
    }

    //function to retrieve new gif category ID

    public int GetNewGifCategoryId(String catName)
    {   int catId = 0;
        mDataBase = this.getReadableDatabase();
        // Bound parameter; the last match wins, and 0 is returned when no category has this name.
        String query = "select catid from newgifscat where catname = ?";

        Cursor cursor = mDataBase.rawQuery(query, new String[]{String.valueOf(catName)});

        while (cursor.moveToNext())
        {
            catId = cursor.getInt(0);
        }
        cursor.close();
        mDataBase.close();
        return catId;
    }

    //function to GET NEW GIF IDS

    public ArrayList<Integer> GetNewGifIDs(int catID)
    {   ArrayList<Integer> newIDs = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Unsorted join; GetNewFavorite and GetNewLock use the same join and filter, and callers
        // pair their lists with these ids by index.
        String query = "select m.gid from newgifs m, newgifsdetails d where m.gid=d.gid and d.catid = "+catID;

        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            newIDs.add(id);
        }
        cursor.close();
        mDataBase.close();
        return newIDs;
    }

    //function to get favorites of new gifs

    public ArrayList<Integer> GetNewFavorite(int catID)
    {
        ArrayList<Integer> NewFav = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        String query = "select m.favorite from newgifs m, newgifsdetails d where m.gid=d.gid and d.catid = "+catID;

        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            int fav = cursor.getInt(0);
            NewFav.add(fav);
        }
        cursor.close();
        mDataBase.close();
        return NewFav;
    }

    //function to get love gif locks

    public ArrayList<Integer> GetLoveLock(int catID)
    {
        ArrayList<Integer> LoveLock = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Filters by category through lovegifsdetails, unlike GetLoveGifIDs and GetLoveFavorite,
        // which read every lovegifs row with no category filter.
        String query = "select m.lock from lovegifs m, lovegifsdetails d where m.gid=d.gid and d.catid = "+catID;

        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext()) {
            int lock = cursor.getInt(0);
            LoveLock.add(lock);
        }
        cursor.close();
        mDataBase.close();
        return LoveLock;
    }

    //function to update favorites of new gifs

    public boolean updateNewFavorite(int favorite, int gid)
    {
        try
        {
            mDataBase = this.getWritableDatabase();
            ContentValues args = new ContentValues();
            args.put("favorite", favorite);
            // Same contract as updateFavorite: returns true unless an exception is thrown, even if
            // no newgifs row has this gid.
            int result = mDataBase.update("newgifs", args, "gid="+gid, null);
            Log.e("Update","informationupdated " + result+ " " + gid + " "+ favorite);
            mDataBase.close();
            return true;

        }

        catch (Exception e)
        {
            Log.d("Update",e.toString());
            mDataBase.close();
            return false;
        }
    }

    //function to retrieve favorite ids of new gif

    public ArrayList<Integer> GetFavoriteNewGifIDs()
    {
        ArrayList<Integer> newGifId = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Unsorted, with the same filter as GetFavoriteNewFavorite, so both lists have the same
        // length.
        String query = "select gid from newgifs where favorite = 1";

        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext()) {
            int gid = cursor.getInt(0);
            newGifId.add(gid);
        }
        cursor.close();
        mDataBase.close();
        return newGifId;
    }

    //function to get new gif favorites

    public ArrayList<Integer> GetFavoriteNewFavorite()
    {
        ArrayList<Integer> favorites = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        // Because the filter is favorite = 1, every element is 1, and the list only mirrors the
        // length of GetFavoriteNewGifIDs.
        String query = "select favorite from newgifs where favorite = 1";

        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext()) {
            int favVal = cursor.getInt(0);
            favorites.add(favVal);
        }
        cursor.close();
        mDataBase.close();
        return favorites;
    }
}
