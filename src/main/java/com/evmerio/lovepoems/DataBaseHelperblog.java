package com.evmerio.lovepoems;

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
 * Copies quedatabase.db from assets and reads the paragraph table; it shares nothing with
 * DataBaseHelper except the log tag.
 */
public class DataBaseHelperblog extends SQLiteOpenHelper {
    private static String TAG = "DataBaseHelper"; // Tag just for the LogCat window
    private static String DB_PATH = "";
    private static String DB_NAME = "quedatabase.db";// database name
    File dbFile;
	ArrayList<String> qid;
	String trans=""; 
    private SQLiteDatabase mDataBase;
    private final Context mContext;
 
	
    public DataBaseHelperblog(Context context) {
        // DB_NAME is passed to super, so the helper and the copy use the same file.
        super(context, DB_NAME, null, 1);
        this.mContext = context;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }else  {
        	DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        Log.e("path >>>>>>>>", DB_PATH);
    }

  /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() throws IOException {

        // checkDataBase deletes any existing file, so the asset is copied again on every call
        // unless the delete fails.
        boolean dbExist = checkDataBase();
        if (dbExist) {
                                // do nothing - database already exist
        } else {

                                //By calling this method, an empty database will be created into the default system path
                                //of your application so we are able to overwrite that database with our database.
        	try {
					// The first open creates the databases directory, which the FileOutputStream
					// needs.
					getReadableDatabase();
					close();
				} catch (Exception e){ }
            try {
					copyDataBase();

                                Log.e(TAG, "createDatabase database created");
			} catch (IOException mIOException) {
				// An IOException from the copy becomes an unchecked Error.
				throw new Error("ErrorCopyingDataBase");
			}
            
        }

}

    /**
     * Deletes an existing database file so that it is copied again.
     * @return true if the file could not be deleted, false otherwise
     */
    private boolean checkDataBase() {

               // qid is only set to an empty list here; no favourites are saved, since this
               // database has none to keep.
               dbFile = new File(DB_PATH + DB_NAME);
                if (dbFile.exists()){
                try{qid = new ArrayList<String>();
                }catch(Exception e){
    	  	  
      }
                }
                // A file that cannot be deleted makes the return value true, and createDataBase
                // then leaves it in place.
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
       byte[] mBuffer = new byte[1024];
       int mLength;
  	  while ((mLength = mInput.read(mBuffer))>0)
       {
           mOutput.write(mBuffer, 0, mLength);
       }

                        //Close the streams
       mOutput.flush();
       // The output is closed before the input, so the file is complete even if closing the asset
       // stream fails.
       mOutput.close();
       mInput.close();
    }

    public boolean openDataBase() throws SQLException 
    {
        // CREATE_IF_NECESSARY gives an empty database if the copy is missing.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME ,null,SQLiteDatabase.CREATE_IF_NECESSARY);
    
    return mDataBase != null;
}

@Override
public synchronized void close() 
{

        if(mDataBase != null)
                mDataBase.close();
        super.close();
}


//onCreate and onUpgrade - both are abstract methods
@Override
public void onCreate(SQLiteDatabase db) {
 
}
 
@Override
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
     
}



/**
 * getpara, getfullpara and getmaincategory all sort by cid, so their lists line up by index.
 */
public ArrayList<String> getpara(){ 
	 ArrayList<String> myarray=new ArrayList<String>(); 
    mDataBase = this.getReadableDatabase();
 	 Cursor cursor = mDataBase.rawQuery("select para from paragraph order by cid", null);
    
 	 while (cursor.moveToNext()) {
 		 String data = cursor.getString(0);
 		 myarray.add(data);
 	 }
 	 cursor.close();
 	 mDataBase.close();
 	 return myarray;
 	} 

public ArrayList<String> getfullpara(){ 
	 ArrayList<String> myarray=new ArrayList<String>(); 
   mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("select fullpara from paragraph order by cid", null);
   
	 while (cursor.moveToNext()) {
		 String data = cursor.getString(0);
		 myarray.add(data);
	 }
	 cursor.close();
	 mDataBase.close();
	 return myarray;
	} 
public ArrayList<String> getmaincategory(){ 
	 ArrayList<String> myarray=new ArrayList<String>(); 
  mDataBase = this.getReadableDatabase();
	 Cursor cursor = mDataBase.rawQuery("select maincat from paragraph order by cid", null);
  
	 while (cursor.moveToNext()) {
		 String data = cursor.getString(0);
		 myarray.add(data);
	 }
	 cursor.close();
	 mDataBase.close();
	 return myarray;
	}




}
