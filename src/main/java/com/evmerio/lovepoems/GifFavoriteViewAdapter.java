/*
 * Binds a list of favorited GIFs to RecyclerView cards, each row built from the same index of five
 * parallel lists: text, URL, id, favorite flag and new flag. Binding loads the animated GIF with
 * Glide and wires the row's buttons: download and share fetch the file through Glide, read it into
 * bytes and pass it to saveGifImage, which either stores it in the device's Pictures collection or
 * writes a private copy and opens a share chooser. Unmarking clears the favorite flag in the
 * database, removes that index from all five lists and notifies the adapter, so the lists must
 * stay equal in length. Messages show as a Snackbar anchored in the row, held in the shared
 * giflayout field that the later Glide callbacks read.
 */
package com.evmerio.lovepoems;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flurry.android.FlurryAgent;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class GifFavoriteViewAdapter extends RecyclerView.Adapter<GifFavoriteViewAdapter.GifViewHolder> {

    Typeface typeface;
    Context mContext;
    /**
     * Screen label; when it equals "Cute Love Gifs", saved and shared files are named from the
     * row's id instead of its URL, and shared text is left empty.
     */
    String act;
    /**
     * Parallel lists indexed by adapter position; getItemCount uses gifid's size, so the others
     * must hold at least as many entries, and an unmark removes the same index from every one of
     * them.
     */
    ArrayList<String> giftext, gifurl;
    /**
     * In favorite a value of 1 picks the red heart icon; in gifnew a value of 1 sends the unmark
     * through updateNewFavorite instead of updateFavorite.
     */
    ArrayList<Integer> gifid, favorite, gifnew;
    /**
     * Snackbar anchor of the row last acted on; set just before a Glide download starts so its
     * callbacks report into that row, and replaced by the next click on any row.
     */
    CoordinatorLayout giflayout;
    GifDataBaseHelper db;
    /**
     * Static, so it holds the most recent share copy across adapter instances; the FileProvider
     * URI for the share intent is built from it.
     */
    static File shfile;

    /**
     * Stores the caller's list references as given, so the removals done on unmark change the
     * caller's lists as well.
     */
    public GifFavoriteViewAdapter(Context mContext, ArrayList<String> giftext, ArrayList<String> gifurl, ArrayList<Integer> gifid, ArrayList<Integer> favorite, String act, ArrayList<Integer> gifnew) {
        this.mContext = mContext;
        this.giftext = giftext;
        this.gifurl = gifurl;
        this.gifid = gifid;
        this.favorite = favorite;
        this.act = act;
        typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/roboto_light.ttf");
        db = new GifDataBaseHelper(mContext);
        this.gifnew = gifnew;
    }

    @Override
    public GifViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the card itself; the parent is
        // passed only so the card's layout params are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gifcard_view, parent, false);
        return new GifViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GifViewHolder holder, final int position) {
        // Glide decodes the URL as an animated GIF and shows the loading drawable until it is
        // ready; binding a recycled holder starts a new request into the same view, which replaces
        // the old one.
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(mContext).asGif().load(gifurl.get(position)).
                placeholder(R.drawable.loading);
        requestBuilder.into(holder.gif_imageView);
        // The copy button is hidden on every bind, so its click handler below runs only if the
        // view is made visible later.
        holder.copy_imageView.setVisibility(View.GONE);
        Log.e("Gif_id",gifid+"");

        // All three screen-size branches pick the same icons: favred100 when the flag is 1,
        // favwhite100 otherwise.
        if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            if (favorite.get(position)==1) {
                holder.favorite_imageView.setImageResource(R.drawable.favred100);
            } else {
                holder.favorite_imageView.setImageResource(R.drawable.favwhite100);
            }
        }  else if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
            if (favorite.get(position)==1) {
                holder.favorite_imageView.setImageResource(R.drawable.favred100);
            } else {
                holder.favorite_imageView.setImageResource(R.drawable.favwhite100);
            }
        } else{
            if (favorite.get(position)==1) {
                holder.favorite_imageView.setImageResource(R.drawable.favred100);
            } else {
                holder.favorite_imageView.setImageResource(R.drawable.favwhite100);
            }
        }


        Log.e("URL","" +gifurl.get(position));
        // The action bar starts visible on the first two rows and hidden on the rest; both states
        // are set because a recycled holder keeps the visibility of the row it showed before.
        if (position == 0 || position == 1) {
            if(holder.botline.getVisibility() == View.INVISIBLE){
                holder.botline.setVisibility(View.VISIBLE);
            }
        } else {
            if(holder.botline.getVisibility() == View.VISIBLE){
                holder.botline.setVisibility(View.INVISIBLE);
            }
        }

        // download button click-------------------------------------------------------
        holder.download_imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // On Android 10 and later this is true at once; below that, a missing permission
                // shows a dialog and returns false, so nothing is fetched on this tap.
                if (CheckPermisson(mContext)) {
                    HashMap<String, String> eventValueDownloadEvent = new HashMap<String, String>();
                    eventValueDownloadEvent.put("MessageId", gifid.get(position).toString());
                    FlurryAgent.logEvent("Gif_FavoriteActivity_Download",eventValueDownloadEvent);
                    if(holder.botline.getVisibility() == View.VISIBLE){
                        holder.botline.setVisibility(View.INVISIBLE);
                    }
                    /**************Analytical Event******************/
                    HashMap<String, String> savegeventvalue = new HashMap<String, String>();
                    savegeventvalue.put("save", "Gifs");
                    savegeventvalue.put("category", "Save_Gif_Favorite");
                    FlurryAgent.logEvent("Option_Buttons", savegeventvalue);
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons", "save", "Gifs", false, false);
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category", "Save_Gif_Favorite", false, false);
                    MyApplication.eventAnalytics.trackEvent("Gif_Id", "save", "Gifid_" + gifid.get(position), false, false);
                    /****************************************************/

                    giflayout = holder.gifactionlayout;
                    // Glide's download fetches the source bytes into its cache as a File; submit
                    // runs it with no view target, so the result arrives only through this
                    // listener, on a thread Glide chooses.
                    Glide.with(mContext).download(gifurl.get(position)).listener(new RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {

                            ShowSnackBar(giflayout, mContext.getResources().getString(R.string.errortitle));
                            // Returning false leaves Glide's own failure handling in place after
                            // the error message is shown.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                // Naming example: id 42 with the special label saves as
                                // "42-love-poems.gif"; otherwise a URL ending in "/gifs/heart.gif"
                                // saves as "heart.gif". Saved files carry no text.
                                if(act.equals("Cute Love Gifs")){

                                    saveGifImage(mContext, getBytesFromFile(resource),gifid.get(position) + "-love-poems.gif"
                                            ,"","save");}
                                else {saveGifImage(mContext, getBytesFromFile(resource), createName(gifurl.get(position))
                                        ,"", "save");
                                }
                            } catch (IOException e) {
                                // A read or write failure is only printed; the user gets no
                                // message for it.
                                e.printStackTrace();
                            }
                            return true;
                        }
                    }).submit();

                    // Called as soon as the request is submitted, before the download finishes, so
                    // the click counts even when the download later fails.
                    AddRateClicks();
                }
            }
        });

        //share button click-------------------------------------------------------
        holder.share_imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (CheckPermisson(mContext)) {
                    HashMap<String, String> eventValueShareEvent = new HashMap<String, String>();
                    eventValueShareEvent.put("MessageId",gifid.get(position).toString());
                    FlurryAgent.logEvent("Gif_FavoriteActivity_Share", eventValueShareEvent);
                    if(holder.botline.getVisibility() == View.VISIBLE){
                        holder.botline.setVisibility(View.INVISIBLE);
                    }
                    /**************Analytical Event******************/
                    HashMap<String, String> shareEventParams = new HashMap<String, String>();
                    shareEventParams.put("share_image", "Gifs");
                    shareEventParams.put("category", "Share_Gif_Favorite");
                    FlurryAgent.logEvent("Option_Buttons", shareEventParams);
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons", "share_image", "Gifs", false, false);
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category", "Share_Gif_Favorite", false, false);
                    MyApplication.eventAnalytics.trackEvent("Gif_Id", "share_image", "Gifid_" + gifid.get(position), false, false);
                    /****************************************************/

                    giflayout = holder.gifactionlayout;
                    // Same fetch as the download button, but saveGifImage gets "share", which
                    // writes a private copy and opens the chooser instead of saving to the
                    // gallery.
                    Glide.with(mContext).download(gifurl.get(position)).listener(new RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            ShowSnackBar(giflayout, mContext.getResources().getString(R.string.errortitle));
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                if(act.equals("Cute Love Gifs")){

                                    // With the special label the shared text is empty; for other
                                    // rows it is the row's giftext, which saveGifImage puts ahead
                                    // of the share line.
                                    saveGifImage(mContext, getBytesFromFile(resource),gifid.get(position) + "-love-poems.gif",""
                                            ,"share");}
                                else {saveGifImage(mContext, getBytesFromFile(resource)
                                        ,createName(gifurl.get(position)),giftext.get(position), "share");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                    }).submit();

                    AddRateClicks();
                }
            }
        });

        //favorite unmark click-------------------------------------------------------
        holder.favorite_imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The analytics event is logged before the row is removed, while position still
                // points at this row's id.
                HashMap<String, String> eventValueFavoriteunmarkEvent = new HashMap<String, String>();
                eventValueFavoriteunmarkEvent.put("MessageId",gifid.get(position).toString());
                FlurryAgent.logEvent("Gif_FavoriteActivity_Unmarked",eventValueFavoriteunmarkEvent);
                if(holder.botline.getVisibility() == View.VISIBLE){
                    holder.botline.setVisibility(View.INVISIBLE);
                }
                giflayout = holder.gifactionlayout;
                // The flag 0 is written through updateNewFavorite for rows marked new and through
                // updateFavorite for the rest, keyed by the row's id.
                if(gifnew.get(position)==1){
                    db.updateNewFavorite(0 ,gifid.get(position));
                } else {
                    db.updateFavorite(0 ,gifid.get(position));
                }
                holder.favorite_imageView.invalidate();
                // Removing the same index from all five lists keeps them aligned; any list left
                // out would shift every later row's data.
                giftext.remove(position);
                gifnew.remove(position);
                gifurl.remove(position);
                gifid.remove(position);
                favorite.remove(position);

                // The removal and range notifications animate the change, and notifyDataSetChanged
                // rebinds every row so each handler captures its new position.
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, gifid.size());
                notifyDataSetChanged();
                // Once the last favorite is gone, the activity's static empty-state view is shown.
                if(favorite.isEmpty()){
                    GifFavoriteActivity.Favorite_Empty.setVisibility(View.VISIBLE);
                }
            }

        });

        //copy button click-------------------------------------------------------
        holder.copy_imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, String> eventValueCopyEvent = new HashMap<String, String>();
                eventValueCopyEvent.put("MessageId",gifid.get(position).toString());
                eventValueCopyEvent.put("Message",giftext.get(position).toString());
                FlurryAgent.logEvent("Gif_FavoriteActivity_Text_Copied",eventValueCopyEvent);
                if(holder.botline.getVisibility() == View.VISIBLE){
                    holder.botline.setVisibility(View.INVISIBLE);
                }
                /**************Analytical Event******************/
                HashMap<String, String> copygeventvalue = new HashMap<String, String>();
                copygeventvalue.put("copy", "Gifs");
                copygeventvalue.put("category", "Copy_Gif_Favorite");
                FlurryAgent.logEvent("Option_Buttons", copygeventvalue);
                MyApplication.eventAnalytics.trackEvent("Option_Buttons", "copy", "Gifs", false, false);
                MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category", "Copy_Gif_Favorite", false, false);
                /****************************************************/

                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Clipboard text is the row's text, a newline, the sharegif string, a newline and
                // the app's store link.
                ClipData clip = ClipData.newPlainText("BirthdayGifText", giftext.get(position).toString() + "\n"
                        + mContext.getResources().getString(R.string.sharegif) + "\nhttps://play.google.com/store/apps/details?id=com.evmerio.lovepoems");
                clipboard.setPrimaryClip(clip);
                giflayout = holder.gifactionlayout;
                ShowSnackBar(giflayout, mContext.getResources().getString(R.string.copiedtoclipboard));
            }

        });

        //Linearclick-------------------------------------------------------
        holder.linearLetterLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the card body toggles the action bar; tapping any action button hides
                // it.
                if(holder.botline.getVisibility() == View.VISIBLE){
                    holder.botline.setVisibility(View.INVISIBLE);
                } else {
                    holder.botline.setVisibility(View.VISIBLE);
                }
            }

        });


    }


    @Override
    public int getItemCount() {
        // Row count comes from gifid alone, so it must stay the same size as the other lists.
        return gifid.size();
    }



    /**
     * Looks up the card's views once per inflated card so binding does not repeat findViewById.
     */
    public class GifViewHolder extends RecyclerView.ViewHolder  {

        public ImageView gif_imageView, download_imageView, share_imageView, copy_imageView, favorite_imageView;
        public LinearLayout botline;
        public RelativeLayout linearLetterLayout;
        public CoordinatorLayout gifactionlayout;

        // View holder for Gif view
        public GifViewHolder(View view) {
            super(view);
            gif_imageView = view.findViewById(R.id.gif_imageview);
            download_imageView = view.findViewById(R.id.gif_download);
            share_imageView = view.findViewById(R.id.gif_share);
            copy_imageView = view.findViewById(R.id.copygif);
            favorite_imageView = view.findViewById(R.id.gif_favorite);
            // The CoordinatorLayout in the card that Snackbars are attached to.
            gifactionlayout = view.findViewById(R.id.snackbar_messageview);
            botline = view.findViewById(R.id.botline);
            linearLetterLayout = view.findViewById(R.id.linearLetterLayout);

        }

    }

    // Save and share count towards the rate prompt of the screen that shows the row.
    void AddRateClicks() {
        GifFavoriteActivity.AddRateClicks();
    }

    /**
     * On Android 10 and later saving goes through MediaStore with a relative path, which needs no
     * write permission, so true is returned without checking.
     */
    public static boolean CheckPermisson(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The dialog cannot be dismissed by tapping outside; OK asks the system for the
                // permission and Cancel just closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.permissionrequest));
                builder.setMessage(context.getString(R.string.permissiondialogtext));
                builder.setCancelable(false).setPositiveButton(context.getString(R.string.okaybtn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The cast means this works only when the context passed in is an
                        // Activity; the request code comes from FavoriteActivity, so that
                        // activity's result handling matches it.
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                FavoriteActivity.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                    }
                }).setNegativeButton(context.getString(R.string.cancelbtn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
            // The dialog and the permission request do not block, so this re-check reports the
            // state from before the user answers and is false on the tap that showed the dialog.
            return !(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * Save gif image in local storage, or share it
     */
    public void saveGifImage(Context context, byte[] array, String name, String text, String action) {
        // Any action other than "save" is handled as a share.
        if(action.equals("save")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                // Files go under the Pictures directory, in a folder named after the app_name
                // string.
                String relativelocation = Environment.DIRECTORY_PICTURES + "/" + context.getResources().getString(R.string.app_name);

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, relativelocation);

                final ContentResolver resolver = context.getContentResolver();

                OutputStream stream = null;
                Uri uri = null;

                try {
                    // insert creates the media row and returns its URI, or null when the row could
                    // not be made; bytes are then written through that URI.
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    if (uri != null) {
                        // openOutputStream may return null; only a non-null stream counts as saved
                        // below, and a failed write or close sets it back to null.
                        stream = resolver.openOutputStream(uri);

                        try {
                            stream.write(array);
                        } finally {
                            stream.close();
                        }
                    }


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    stream = null;
                }

                // Only a created row plus a stream that survived the write shows the saved
                // message; other outcomes print a stack trace and show nothing.
                if (uri != null) {
                    if(stream != null){
                        ShowSnackBar(giflayout, mContext.getResources().getString(R.string.gifsaved));
                    } else{
                        Log.e("Stream","Stream is null");
                        try {
                            throw new IOException("Failed .............");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        throw new IOException("Failed .............");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Before Android 10 the file is written straight into the public Pictures/Gifs_TZ
                // folder, created on first use.
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File file = new File(path, "Gifs_TZ");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File gifFile = new File(file, name);
                // Any open or write error returns at once, so no media row is added for a file
                // that was not written.
                try (FileOutputStream outputStream = new FileOutputStream(gifFile)) {
                    outputStream.write(array);
                    outputStream.flush();
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                Log.e("GIf", "file path = " + gifFile.getAbsolutePath());
                // Registering the absolute path under DATA, with millisecond timestamps, lets
                // gallery apps list the file written above.
                ContentValues values = new ContentValues();

                values.put(MediaStore.Images.Media.TITLE, gifFile.getName());
                values.put(MediaStore.Images.Media.DISPLAY_NAME, gifFile.getName());
                values.put(MediaStore.Images.Media.DESCRIPTION, "");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
                values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Images.Media.DATA, gifFile.getAbsolutePath());
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                // Reached only when the write above succeeded; a failed write returns before the
                // MediaStore entry and the message.
                ShowSnackBar(giflayout, mContext.getResources().getString(R.string.gifsaved));
            }

        } else {
            // The share copy goes to the app's own external Pictures directory, which needs no
            // storage permission; a second share of the same name overwrites it.
            File shareFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),name);
            shfile = shareFile;
            try (OutputStream stream = new FileOutputStream(shareFile)) {
                stream.write(array);
                try {
                    stream.flush();
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // The authority must match the FileProvider declared for the app, and the read-grant
            // flag below lets the chosen app open the content URI.
            Uri contentUri = FileProvider.getUriForFile(context, "com.evmerio.lovepoems.provider", shfile);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // Html.fromHtml turns each <br> into a line break; joining it to text with + keeps the
            // plain characters, so the body is the row text, a line break, the sharegif string, a
            // line break and the store link.
            Spanned htmlAsSpanned = Html.fromHtml("<br>"+context.getResources().getString(R.string.sharegif)+"<br>https://play.google.com/store/apps/details?id=com.evmerio.lovepoems");
            sendIntent.putExtra(Intent.EXTRA_TEXT, text + htmlAsSpanned);
            sendIntent.setType("image/gif");
            // The chooser lets the user pick the target app each time, titled with the share_via
            // string.
            Intent shareIntent = Intent.createChooser(sendIntent, context.getResources().getString(R.string.share_via));
            context.startActivity(shareIntent);
        }
    }

    /**
     * Read the whole file into a byte array
     */
    public byte[] getBytesFromFile(File file) throws IOException {
        // Reads the whole file into one array; for a 2048-byte file the loop keeps reading until
        // offset reaches 2048, since one read may return fewer bytes.
        long length = file.length();
        // Java arrays are indexed by int, so a longer file cannot fit in one array.
        if (length > Integer.MAX_VALUE) {
            throw new IOException("File is too large!");
        }

        byte[] bytes = new byte[(int) length];
        int offset = 0;
        int numRead = 0;
        InputStream is = new FileInputStream(file);
        try {
            // The loop also stops when read returns -1 at end of stream, which leaves offset short
            // of the length.
            while (offset < bytes.length && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
                offset += numRead;
            }
        } finally {
            // The stream is closed whether reading finished or threw.
            is.close();
        }
        if (offset < bytes.length) {
            // A file that shrank while being read ends up here instead of returning a partly
            // filled array.
            throw new IOException("Could not completely read file "+file.getName());
        }
        return bytes;
    }

    /**
     * Create name to save gif image
     */
    public String createName(String url) {
        // Keeps everything after the last slash: "a/b/heart.gif" gives "heart.gif", a string with
        // no slash gives the whole string because the index is -1, and a trailing slash gives an
        // empty name.
        int index = url.lastIndexOf('/');
        return url.substring(index + 1, url.length());
    }

    /**
     * Shows a short Snackbar in the given layout, stretched to full width, with its text sized by
     * screen class: 24 for extra large, 20 for large, 14 otherwise.
     */
    public void ShowSnackBar(View layout, String text) {
        Snackbar snackbar = Snackbar
                .make(layout, text, Snackbar.LENGTH_SHORT);
        // The cast relies on Snackbar's root view being a SnackbarLayout; its layout params are
        // then replaced so the bar fills the width.
        Snackbar.SnackbarLayout layout1 = (Snackbar.SnackbarLayout) snackbar.getView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout1.setLayoutParams(params);
        TextView tv = layout1.findViewById(R.id.snackbar_text);
        if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            tv.setTextSize(24);
        }  else if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
            tv.setTextSize(20);
        } else{
            tv.setTextSize(14);
        }
        // Stops at the first LinearLayout child of the Snackbar and changes nothing in it.
        for (int i = 0; i < layout1.getChildCount(); i++) {
            View viewparent = layout1.getChildAt(i);
            if (viewparent instanceof LinearLayout) {

            } else {
                continue;
            }
            break;
        }
        snackbar.show();
    }

}
