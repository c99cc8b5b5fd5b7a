/*
 * Manages a SQLite database that ships as an app asset. createDataBase first reads the ids of rows
 * marked favourite from any existing copy, deletes that copy, writes the asset over the database
 * path, and then marks those ids favourite again in the new copy. The query methods each open the
 * database through SQLiteOpenHelper, read one column into a list of strings and close it again, so
 * they share the mDataBase field but hold no connection between calls. Queries cover categories,
 * top messages, localised messages and valentine poems, and two update methods set a message's or
 * a poem's favourite flag. The queries rely on createDataBase having copied the asset first, since
 * onCreate creates no tables.
 */
package com.evmerio.lovepoems;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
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
 * Extends SQLiteOpenHelper only for its open, create and close handling; with version 1 and empty
 * onCreate and onUpgrade, the helper never builds or migrates the schema itself.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static String TAG = "DataBaseHelper"; // Tag just for the LogCat window
    /**
     * Directory holding the database file, set by the constructor and always ending in a slash so
     * DB_NAME can be appended directly.
     */
    private String DB_PATH = "";
    /**
     * Replaced by the constructor's name argument; the same string names both the asset read by
     * copyDataBase and the file under DB_PATH.
     */
    private String DB_NAME = "wishafriend"; // database name
    String trans;
    /**
     * Shared by every method and reassigned on each call; most methods close it before returning,
     * so it is not an open connection between calls.
     */
    private SQLiteDatabase mDataBase;
    private final Context mContext;
    /**
     * Ids of message rows with favorite=1, filled by checkDataBase from the old file and read by
     * createDataBase after the copy; null until checkDataBase finds an existing file.
     */
    ArrayList<String> mid;
    /**
     * Same as mid, for valentine_poems rows with favourite=1.
     */
    ArrayList<String> mid2;
	
    /**
     * name is this helper's DB_NAME, used for its path and its asset name; transDB is only stored
     * in trans.
     */
    public DataBaseHelper(Context context, String name, String transDB) {
        // Passes a null cursor factory and version 1; since onUpgrade is empty, a version change
        // would not alter the copied file.
        super(context, name, null, 1);
        this.mContext = context;
        DB_NAME = name;
        this.trans = transDB;
        // On API level 17 and above the path comes from the application's data directory; below
        // that it is built from the package name, so for a package p on an older device DB_PATH
        // becomes /data/data/p/databases/.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        // Both log lines print the chosen path next to the other form, for comparison in LogCat.
        Log.e("path:main stmt", "greater than equal to jelly bean: " +  context.getApplicationInfo().dataDir + "/databases/");
        Log.e("path:else stmt", "greater than equal to jelly bean: " +  "/data/data/" + context.getPackageName() + "/databases/");
        }else  {
        	DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        	Log.e("path:main stmt", "less than jelly bean: " +  "/data/data/" + context.getPackageName() + "/databases/");
        	Log.e("path:else stmt", "less than jelly bean: " + context.getApplicationInfo().dataDir + "/databases/");
        }
       
        
    }

  /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() throws IOException {

        // checkDataBase deletes any existing file and returns true only when that delete failed,
        // so on a normal run the asset is copied again on every call, with favourites carried over
        // through mid and mid2.
        boolean dbExist = checkDataBase();
        if (dbExist) {
                                // do nothing - database already exist
        } else {

                                //By calling this method, an empty database will be created into the default system path
                                //of your application so we are able to overwrite that database with our database.
        	try {
					// Opening through the helper creates the databases directory and an empty file
					// at the helper's path; the overridden close() then also closes mDataBase. Any
					// failure here is ignored and the copy is still attempted.
					getReadableDatabase();
					close();
				} catch (Exception e){ }
            try {
					copyDataBase();

                                Log.e(TAG, "createDatabase database created");
			} catch (IOException mIOException) {
				// The IOException is turned into an unchecked Error, so a failed copy leaves this
				// method without going through its throws clause.
				throw new Error("ErrorCopyingDataBase");
			}
          
                                // restore the favourites saved by checkDataBase()
          	try{
        	// If mid was never filled because no earlier file existed, this loop throws at once
        	// and the outer catch skips the whole restore, including the mid2 loop.
        	for (int i = 0; i<mid.size();i++){
        		ContentValues values = new ContentValues();
				values.put("favorite", 1);
        		// Each id reopens a writable connection and closes it after its update, so one
        		// failed update, caught just below, does not stop the rest. Example: mid of
        		// ["3","9"] runs two updates, msg_id=3 then msg_id=9, each setting favorite to 1.
        		mDataBase = this.getWritableDatabase();
    			try{    
    				mDataBase.update("message", values, "msg_id=" + mid.get(i) , null);
    			} catch (Exception e){}
    			mDataBase.close();
        		}
        	
        	
        	for (int i = 0; i<mid2.size();i++){
         		ContentValues values = new ContentValues();
 				// valentine_poems spells the column favourite, unlike favorite in message, and
 				// each name must match its table exactly.
 				values.put("favourite", 1);
         		mDataBase = this.getWritableDatabase();
     			try{    
     				mDataBase.update("valentine_poems", values, "msg_id=" + mid2.get(i) , null);
     			} catch (Exception e){}
     			mDataBase.close();
         		}
          	} catch (Exception e){ }
            
        }

}

    /**
     * Saves the ids of favourite messages from an existing database, then deletes the database file.
     * @return true if the file could not be deleted, false otherwise
     */
    private boolean checkDataBase() {

                // The path joins this helper's DB_PATH and DB_NAME.
                File dbFile = new File(DB_PATH + DB_NAME);
                // Only an existing file is read; its favourites are collected here before the
                // delete below removes them.
                if (dbFile.exists()){
                try{mid = new ArrayList<String>();
        	// Any failure while reading, such as a missing message table, is caught and leaves mid
        	// with the ids gathered so far.
        	mDataBase = this.getReadableDatabase();
        	try{
            		// Each msg_id is read as a string, the form createDataBase later appends to
            		// its update clause.
            		Cursor cursor = mDataBase.rawQuery("select msg_id from message where favorite=1", null);
            		while (cursor.moveToNext()) {
            			String data = cursor.getString(0); 
            			mid.add(data);}
            		cursor.close();} catch (Exception E){}	
           
           mid2 = new ArrayList<String>();
           // The connection from the first query is still open, so the helper hands back the same
           // one; it is closed once after both queries.
           mDataBase = this.getReadableDatabase();
	       	try{
	           		Cursor cursor = mDataBase.rawQuery("select msg_id from valentine_poems where favourite=1", null);
	           		while (cursor.moveToNext()) {
	           			String data = cursor.getString(0); 
	           			mid2.add(data);}
	           		cursor.close();} catch (Exception E){}
	    mDataBase.close();
                } catch (Exception e){ }
                }
                // The file is deleted whether or not it existed; the returned exists() is true
                // only if deletion failed, which makes createDataBase skip the copy.
                dbFile.delete();
                return dbFile.exists();
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     * */
    private void copyDataBase() throws IOException{

                        //Open your local db as the input stream
                        InputStream mInput = mContext.getAssets().open(DB_NAME);
                        // Path to the just created empty db
                        String outFileName = DB_PATH + DB_NAME;
                        //Open the empty db as the output stream
                        OutputStream mOutput = new FileOutputStream(outFileName);

                        //transfer bytes from the inputfile to the outputfile
                        byte[] mBuffer = new byte[2048];
                        // read returns -1 at end of stream, which ends the loop. Example: a
                        // 5000-byte asset is written in chunks of 2048, 2048 and 904 bytes.
                        int mLength;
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
     * Opens the copied file directly, read-write, creating an empty one if it is absent;
     * openDatabase throws on failure rather than returning null, so a normal return gives true.
     */
    public boolean openDataBase() throws SQLException {
              mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME ,null,SQLiteDatabase.CREATE_IF_NECESSARY);

        return mDataBase != null;
    }
    /**
     * Closes the directly opened connection as well as the helper's own; createDataBase relies on
     * this after its first open.
     */
    @Override
    public synchronized void close() {

                if(mDataBase != null )
                        mDataBase.close();

                super.close();

    }
    /**
     * Left empty because the schema comes from the copied asset; a database created here has no
     * tables.
     */
    @Override
 
    public void onCreate(SQLiteDatabase db) {
//Not implemented 
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Not implemented
    }
	
   /**
    * cat is bound as a parameter rather than concatenated. The nested IN subqueries go from
    * pageinfo to messagedetail to message; an unknown title yields an empty list, and with no
    * ORDER BY the rows come in whatever order SQLite returns.
    */
   public ArrayList<String> getmsg_id(String cat){ 
		 ArrayList<String> myarray=new ArrayList<String>();  

         mDataBase = this.getReadableDatabase();
    	 Cursor cursor = mDataBase.rawQuery("select msg_id from message where msg_id IN (select msg_id from messagedetail where pg_id IN (select pg_id from pageinfo where pg_title=?))", new String[]{String.valueOf(cat)});
         
    	 while (cursor.moveToNext()) {
    		 String data = cursor.getString(0);
    		 myarray.add(data);
    	 }
    	 cursor.close();
    	 mDataBase.close();
    	 return myarray;
    	} // returns the message id of messages of a category
   
   /**
    * Reads flurry_id from messagedetail rather than message, so it returns one entry per
    * messagedetail row of the category, and its count can differ from getmsg_id's.
    */
   public ArrayList<String> getflurry_id(String cat){ 
		 ArrayList<String> myarray=new ArrayList<String>();  

       mDataBase = this.getReadableDatabase();
  	 Cursor cursor = mDataBase.rawQuery("select flurry_id from messagedetail where pg_id IN (select pg_id from pageinfo where pg_title =?)", new String[]{String.valueOf(cat)});
       
  	 while (cursor.moveToNext()) {
  		 String data = cursor.getString(0);
  		 myarray.add(data);
  	 }
  	 cursor.close();
  	 mDataBase.close();
  	 return myarray;
  	} // returns the flurry ids of a category
  
      
   /**
    * Same filter as getmsg_id, returning the msg text; lists from the two calls line up only as
    * far as SQLite returns rows in the same order.
    */
   public ArrayList<String> getmsg(String cat){ 
	 ArrayList<String> myarray=new ArrayList<String>();  

     mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("select msg from message where msg_id IN (select msg_id from messagedetail where pg_id IN (select pg_id from pageinfo where pg_title=?))", new String[]{String.valueOf(cat)});
     
	 while (cursor.moveToNext()) {
		 String data = cursor.getString(0);
		 myarray.add(data);
	 }
	 cursor.close();
	 mDataBase.close();
	 return myarray;
	} // returns messages of a category
   
   	
   /**
    * Keeps messages with favorite = 1 that have a messagedetail row on some page; favourite
    * messages with no page are left out.
    */
   public ArrayList<String> getfavmsg_id(){ 
		 ArrayList<String> myarray=new ArrayList<String>();  

       mDataBase = this.getReadableDatabase();
  	 Cursor cursor = mDataBase.rawQuery("select msg_id from message where msg_id IN (select msg_id from messagedetail where pg_id IN (select pg_id from pageinfo)) and favorite = 1", null);
       
  	 while (cursor.moveToNext()) {
  		 String data = cursor.getString(0);
  		 myarray.add(data);
  	 }
  	 cursor.close();
  	 mDataBase.close();
  	 return myarray;
  	} // returns the message ids of favorite messages
  
   /**
    * Same filter as getfavmsg_id, returning the text instead of the id.
    */
   public ArrayList<String> getfavmsg(){ 
		 ArrayList<String> myarray=new ArrayList<String>();  

    mDataBase = this.getReadableDatabase();
 	 Cursor cursor = mDataBase.rawQuery("select msg from message where msg_id IN (select msg_id from messagedetail where pg_id IN (select pg_id from pageinfo)) and favorite = 1", null);
    
 	 while (cursor.moveToNext()) {
 		 String data = cursor.getString(0);
 		 myarray.add(data);
 	 }
 	 cursor.close();
 	 mDataBase.close();
 	 return myarray;
 	} // returns favorite messages
   
   
   /**
    * Each favorite value comes back through getString, so a stored 1 arrives as "1".
    */
   public ArrayList<String> getfav(String cat){ 
	 ArrayList<String> myarray=new ArrayList<String>();  

     mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("select favorite from message where msg_id IN (select msg_id from messagedetail where pg_id IN (select pg_id from pageinfo where pg_title=?))", new String[]{String.valueOf(cat)});
     
	 while (cursor.moveToNext()) {
		 String data = cursor.getString(0);
		 myarray.add(data);
	 }
	 cursor.close();
	 mDataBase.close();
	 return myarray;
	} //returns favorite of messages of a category
   
   /**
    * Same filter as getfav, reading the lock column.
    */
   public ArrayList<String> getlock(String cat){ 
	 ArrayList<String> myarray=new ArrayList<String>();  

     mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("select lock from message where msg_id IN (select msg_id from messagedetail where pg_id IN (select pg_id from pageinfo where pg_title=?))", new String[]{String.valueOf(cat)});
     
	 while (cursor.moveToNext()) {
		 String data = cursor.getString(0);
		 myarray.add(data);
	 }
	 cursor.close();
	 mDataBase.close();
	 return myarray;
	} // returns lock status of messages of a category

   /**
    * msg_id is an int appended into the SQL. If several rows match, the last one read wins; with
    * no match the result stays the empty string.
    */
   public String getfav(int msg_id){ 
		 String data = "";

      mDataBase = this.getReadableDatabase();
 	 Cursor cursor = mDataBase.rawQuery("select favorite from message where msg_id =" + msg_id  , null);
      
 	 while (cursor.moveToNext()) {
 		data = cursor.getString(0);
 	 }
 	 cursor.close();
 	 mDataBase.close();
 	 return data;
 	} // returns the favorite status of a message
 
   
   /**
    * Sets message.favorite to otherfav for the row whose msg_id is msg and logs how many rows
    * changed. It returns true even when zero rows matched, false only when an exception is thrown.
    * Example: updateFavorite(1, 42) logs "informationupdated 1 42 1" when message 42 exists.
    */
   public boolean updateFavorite(int otherfav, int msg) {
    try{   
    	ContentValues values = new ContentValues();
		values.put("favorite", otherfav);
		mDataBase = this.getWritableDatabase();
		Log.e("Update", "informationupdated " + Integer.toString(mDataBase.update("message", values, "msg_id=" + msg , null )) + " " + Integer.toString(msg) + " " + Integer.toString(otherfav));
		mDataBase.close();
		return true;
    } catch (Exception e) {
        Log.d("Update", e.toString());
        mDataBase.close();
        return false;
    }
}
   
   
	/**
	 * Category titles in view_id order; these strings are the values getmsg and its siblings
	 * accept as cat.
	 */
	public ArrayList<String> getCat(){ 
		 ArrayList<String> myarray=new ArrayList<String>(); 
       mDataBase = this.getReadableDatabase();
  	 Cursor cursor = mDataBase.rawQuery("select pg_title from pageinfo order by view_id", null);
       
  	 while (cursor.moveToNext()) {
  		 String data = cursor.getString(0);
  		 myarray.add(data);
  	 }
  	 cursor.close();
  	 mDataBase.close();
  	 return myarray;
  	}
   
   /**
    * topmsg only filters the rows, so an id listed twice in topmsg still gives one message row.
    */
   public ArrayList<String> getTopMsg(){ 
		 ArrayList<String> myarray=new ArrayList<String>();  

        mDataBase = this.getReadableDatabase();
   	 Cursor cursor = mDataBase.rawQuery("select msg from message where msg_id In(select msg_id from topmsg)", null);
        
   	 while (cursor.moveToNext()) {
   		 String data = cursor.getString(0);
   		 myarray.add(data);
   	 }
   	 cursor.close();
   	 mDataBase.close();
   	 return myarray;
   } // returns the messages
   
   /**
    * Same filter as getTopMsg, reading favorite.
    */
   public ArrayList<String> getTopFav(){ 
		 ArrayList<String> myarray=new ArrayList<String>();  

        mDataBase = this.getReadableDatabase();
   	 Cursor cursor = mDataBase.rawQuery("select favorite from message where msg_id In(select msg_id from topmsg)", null);
        
   	 while (cursor.moveToNext()) {
   		 String data = cursor.getString(0);
   		 myarray.add(data);
   	 }
   	 cursor.close();
   	 mDataBase.close();
   	 return myarray;
   } // returns the messages fav status
   
   /**
    * Same filter as getTopMsg, reading lock.
    */
   public ArrayList<String> getTopLock(){ 
		 ArrayList<String> myarray=new ArrayList<String>();  

        mDataBase = this.getReadableDatabase();
   	 Cursor cursor = mDataBase.rawQuery("select lock from message where msg_id In(select msg_id from topmsg)", null);
        
   	 while (cursor.moveToNext()) {
   		 String data = cursor.getString(0);
   		 myarray.add(data);
   	 }
   	 cursor.close();
   	 mDataBase.close();
   	 return myarray;
   } // returns the messages lock status
   
   
   /**
    * Same filter as getTopMsg, reading msg_id.
    */
   public ArrayList<String> getTopMsg_id(){ 
		 ArrayList<String> myarray=new ArrayList<String>();  

        mDataBase = this.getReadableDatabase();
   	 Cursor cursor = mDataBase.rawQuery("select msg_id from message where msg_id In(select msg_id from topmsg)", null);
        
   	 while (cursor.moveToNext()) {
   		 String data = cursor.getString(0);
   		 myarray.add(data);
   	 }
   	 cursor.close();
   	 mDataBase.close();
   	 return myarray;
   } // returns the message id of messages
   
   
  /**
   * Reads flurryid straight from topmsg, one entry per topmsg row, unlike the four methods above,
   * which return message rows.
   */
  public ArrayList<String> getTop100_flurry_id(){ 
		 ArrayList<String> myarray=new ArrayList<String>();  

       mDataBase = this.getReadableDatabase();
  	 Cursor cursor = mDataBase.rawQuery("select flurryid from topmsg", null);
       
  	 while (cursor.moveToNext()) {
  		 String data = cursor.getString(0);
  		 myarray.add(data);
  	 }
  	 cursor.close();
  	 mDataBase.close();
  	 return myarray;
  } 
   
 ///Localisation 
  public ArrayList<String> getlocaliseCat(){
	  ArrayList<String> myarray=new ArrayList<String>(); 
	  // Only an SQLiteException is caught, for example when the category table is missing; the
	  // list then holds whatever was read before the failure, possibly nothing.
	  try{ 
      mDataBase = this.getReadableDatabase();
 	 Cursor cursor = mDataBase.rawQuery("SELECT catname FROM category " + " ORDER BY view_id", null);
      
 	 while (cursor.moveToNext()) {
 		 String data = cursor.getString(0);
 		 myarray.add(data);
 	 }
 	 cursor.close();
 	 mDataBase.close();}
	  catch (SQLiteException e){
		  e.printStackTrace();
	  }
 	 return myarray;
  }
  
  /**
   * Same view_id order as getlocaliseCat, so position i gives the English name that the
   * getlocalize methods below take as cat; unlike getlocaliseCat, SQLite errors here propagate.
   */
  public ArrayList<String> getlocaliseEngCat(){
	  ArrayList<String> myarray=new ArrayList<String>(); 
      mDataBase = this.getReadableDatabase();
 	 Cursor cursor = mDataBase.rawQuery("SELECT catname_eng FROM category " + " ORDER BY view_id", null);
      
 	 while (cursor.moveToNext()) {
 		 String data = cursor.getString(0);
 		 myarray.add(data);
 	 }
 	 cursor.close();
 	 mDataBase.close();
 	 
 	 return myarray;
  }
  
/**
 * Uses message_detail and category linked by cid instead of messagedetail and pageinfo, reads the
 * messages column, and matches cat against catname_eng.
 */
public ArrayList<String> getlocalizemsg(String cat){ 
	  ArrayList<String> myarray=new ArrayList<String>(); 
    mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("select messages from message WHERE msg_id IN (SELECT msg_id from message_detail WHERE cid IN(SELECT cid from category WHERE catname_eng =?))", new String[]{String.valueOf(cat)});
    
	 while (cursor.moveToNext()) {
		 String data = cursor.getString(0);
		 myarray.add(data);
	 }
	 cursor.close();
	 mDataBase.close();
	 return myarray;
	}

/**
 * Same filter as getlocalizemsg, reading favorite.
 */
public ArrayList<String> getlocalizefav(String cat){ 
	 ArrayList<String> myarray=new ArrayList<String>();  

    mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("SELECT favorite FROM message WHERE msg_id IN (SELECT msg_id FROM message_detail WHERE cid IN(SELECT cid FROM category WHERE catname_eng=?))", new String[]{String.valueOf(cat)});
    
	 while (cursor.moveToNext()) {
		 String data = cursor.getString(0);
		 myarray.add(data);
	 }
	 cursor.close();
	 mDataBase.close();
	 return myarray;
}


/**
 * Same filter as getlocalizemsg, reading msg_id.
 */
public ArrayList<String> getlocalizemsg_id(String cat){
	 ArrayList<String> myarray=new ArrayList<String>();  

 mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("SELECT msg_id FROM message WHERE msg_id IN (SELECT msg_id FROM message_detail WHERE cid IN(SELECT cid FROM category WHERE catname_eng=?))", new String[]{String.valueOf(cat)});
 
	 while (cursor.moveToNext()) {
	 String data = cursor.getString(0);
	 myarray.add(data);
 }
 cursor.close();
 mDataBase.close();
 return myarray;
}

/**
 * Same filter as getlocalizemsg, reading lock.
 */
public ArrayList<String> getlocalizelock(String cat){ 
	 ArrayList<String> myarray=new ArrayList<String>();  

    mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("SELECT lock FROM message WHERE msg_id IN (SELECT msg_id FROM message_detail WHERE cid IN(SELECT cid FROM category WHERE catname_eng=?))", new String[]{String.valueOf(cat)});
    
	 while (cursor.moveToNext()) {
		 String data = cursor.getString(0);
		 myarray.add(data);
	 }
	 cursor.close();
	 mDataBase.close();
	 return myarray;
	}

/**
 * Favourite localised message texts from any category that has a message_detail link.
 */
public ArrayList<String> getloacalizefavmsg(){ 
	 ArrayList<String> myarray=new ArrayList<String>();  

   mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("select messages from message where msg_id IN (select msg_id from message_detail where cid IN (select cid from category)) and favorite = 1\n", null);
   
	 while (cursor.moveToNext()) {
		 String data = cursor.getString(0);
		 myarray.add(data);
	 }
	 cursor.close();
	 mDataBase.close();
	 return myarray;
} // returns favorite localized messages

/**
 * Same filter as getloacalizefavmsg, returning ids.
 */
public ArrayList<String> getlocalizefavmsg_id(){ 
	 ArrayList<String> myarray=new ArrayList<String>();  

 mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("select msg_id from message where msg_id IN (select msg_id from message_detail where cid IN (select cid from category)) and favorite = 1", null);
 
	 while (cursor.moveToNext()) {
		 String data = cursor.getString(0);
		 myarray.add(data);
	 }
	 cursor.close();
	 mDataBase.close();
	 return myarray;
} // returns the message ids of favorite localized messages



////Valentine Special

public ArrayList<String> getvalentineMsg(){ 
	 // Every poem in valentine_poems, unfiltered; the four getvalentine methods below read other
	 // columns of the same table the same way.
	 ArrayList<String> myarray=new ArrayList<String>();  

    mDataBase = this.getReadableDatabase();
 	 Cursor cursor = mDataBase.rawQuery("select poems from valentine_poems", null);
    
 	 while (cursor.moveToNext()) {
 		 String data = cursor.getString(0);
 		 myarray.add(data);
 	 }
 	 cursor.close();
 	 mDataBase.close();
 	 return myarray;
 	}

public ArrayList<String> getvalentineFav(){ 
	 ArrayList<String> myarray=new ArrayList<String>();  

   mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("select favourite from valentine_poems", null);
   
	 while (cursor.moveToNext()) {
		 String data = cursor.getString(0);
		 myarray.add(data);
	 }
	 cursor.close();
	 mDataBase.close();
	 return myarray;
	}


public ArrayList<String> getvalentineLock(){ 
	 ArrayList<String> myarray=new ArrayList<String>();  

   mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("select lock from valentine_poems", null);
   
	 while (cursor.moveToNext()) {
		 String data = cursor.getString(0);
		 myarray.add(data);
	 }
	 cursor.close();
	 mDataBase.close();
	 return myarray;
	}

public ArrayList<String> getvalentineMsg_id(){ 
	 ArrayList<String> myarray=new ArrayList<String>();  

 mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("select msg_id from valentine_poems", null);
 
	 while (cursor.moveToNext()) {
		 String data = cursor.getString(0);
		 myarray.add(data);
	 }
	 cursor.close();
	 mDataBase.close();
	 return myarray;
	}

public ArrayList<String> getvalentineflurry_id(){ 
	 ArrayList<String> myarray=new ArrayList<String>();  

 mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("select flurryid from valentine_poems", null);
 
	 while (cursor.moveToNext()) {
		 String data = cursor.getString(0);
		 myarray.add(data);
	 }
	 cursor.close();
	 mDataBase.close();
	 return myarray;
	}

/**
 * Reads the favourite column; returns "" when no poem has that id, and the last match if several
 * do.
 */
public String getvalentinefav(int msg_id){ 
	 String data = "";

  mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("select favourite from valentine_poems where msg_id =" + msg_id  , null);
  
	 while (cursor.moveToNext()) {
		data = cursor.getString(0);
	 }
	 cursor.close();
	 mDataBase.close();
	 return data;
} // returns the favourite status of a poem


/**
 * Mirrors updateFavorite on valentine_poems.favourite, returning true even when no row matched.
 */
public boolean updatevalentineFavorite(int otherfav, int msg) {
  try{   
  	ContentValues values = new ContentValues();
		values.put("favourite", otherfav);
	mDataBase = this.getWritableDatabase();
		Log.e("Update", "informationupdated " + Integer.toString(mDataBase.update("valentine_poems", values, "msg_id=" + msg , null )) + " " + Integer.toString(msg) + " " + Integer.toString(otherfav));
	mDataBase.close();
	return true;
  } catch (Exception e) {
      Log.d("Update", e.toString());
      mDataBase.close();
      return false;
  }
} 


/**
 * Ids of poems whose favourite column equals 1.
 */
public ArrayList<String> getvalentinefavmsg_id(){ 
	 ArrayList<String> myarray=new ArrayList<String>();  

 mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("select msg_id from valentine_poems where favourite = 1", null);
 
	 while (cursor.moveToNext()) {
		 String data = cursor.getString(0);
		 myarray.add(data);
	 }
	 cursor.close();
	 mDataBase.close();
	 return myarray;
}

/**
 * Texts of poems whose favourite column equals 1.
 */
public ArrayList<String> getvalentinefavmsg(){ 
	 ArrayList<String> myarray=new ArrayList<String>();  

 mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("select poems from valentine_poems where favourite = 1", null);
 
	 while (cursor.moveToNext()) {
		 String data = cursor.getString(0);
		 myarray.add(data);
	 }
	 cursor.close();
	 mDataBase.close();
	 return myarray;
}

}
