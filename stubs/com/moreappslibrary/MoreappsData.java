// Stand-in for com.moreappslibrary, the maker's own promo-feed library (not published; its feed server can't be
// had), written from its callers. getXMLString fetches the XML feed at the URL it is given, on a thread of its own,
// and parses it into the parallel lists the callers read, one entry per <app>:
//   <moreapps><app><appname/><icon/><bigbanner1/><longdescription/><shortdescription/><buttontext/><applink/>
//   <campaignname/><installbuttoncolor/><installtextcolor/></app>...</moreapps>
// <icon> and <bigbanner1> are image URLs: each image is saved into getFilesDir() under the last segment of its URL,
// and that file name is what getIcon()/getBigBanner1() hold. getVAlBool() turns true once the feed and its images
// are done; CloseParserMA() stops it (it never turns true after that); DownloadImageAgain("icon"|"popupbanner")
// fetches the icons or the banners again. The feed type and the four int flags of getXMLString are not told by the
// callers: every image the feed names is saved whatever they are.
// Hosts: the feed hosts in the code can't be reached, so nothing is fetched (and it never turns ready) unless a
// test routes the URLs first, e.g. MoreappsData.route = samplehost.SampleServer::local (test hook, not a member of
// the library; reset it to null after the test).
package com.moreappslibrary;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class MoreappsData {
    /** Test hook: maps each URL the feed or the app names to one that can be fetched; null: nothing is fetched. */
    public static volatile UnaryOperator<String> route;

    private final Context context;
    private final ArrayList<String> appName = new ArrayList<>(), icon = new ArrayList<>(), bigBanner1 = new ArrayList<>(),
            longDescription = new ArrayList<>(), shortDescription = new ArrayList<>(), buttonText = new ArrayList<>(),
            appLink = new ArrayList<>(), campaignName = new ArrayList<>(), installButtonColor = new ArrayList<>(),
            installTextColor = new ArrayList<>();
    private final List<String> iconUrls = new ArrayList<>(), bannerUrls = new ArrayList<>();
    private volatile boolean ready, closed;

    public MoreappsData(Context context) {
        this.context = context.getApplicationContext();
    }

    public void getXMLString(Context context, String url, String type, int a, int b, int c, int d) {
        UnaryOperator<String> r = route;
        if (r == null) return;
        new Thread(() -> {
            try (InputStream in = new URL(r.apply(url)).openStream()) {
                parse(in);
                save(iconUrls, r);
                save(bannerUrls, r);
                if (!closed) ready = true;
            } catch (Exception e) {
                Log.e("MoreappsData", "feed not read: " + e);
            }
        }, "MoreappsData").start();
    }

    private synchronized void parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG || parser.getDepth() != 3) continue;
            String tag = parser.getName();
            String text = parser.nextText().trim();
            switch (tag) {
                case "appname": appName.add(text); break;
                case "icon": iconUrls.add(text); icon.add(fileName(text)); break;
                case "bigbanner1": bannerUrls.add(text); bigBanner1.add(fileName(text)); break;
                case "longdescription": longDescription.add(text); break;
                case "shortdescription": shortDescription.add(text); break;
                case "buttontext": buttonText.add(text); break;
                case "applink": appLink.add(text); break;
                case "campaignname": campaignName.add(text); break;
                case "installbuttoncolor": installButtonColor.add(text); break;
                case "installtextcolor": installTextColor.add(text); break;
                default: break;
            }
        }
    }

    private static String fileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private void save(List<String> urls, UnaryOperator<String> r) {
        for (String url : new ArrayList<>(urls)) {
            if (closed) return;
            try (InputStream in = new URL(r.apply(url)).openStream();
                 OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName(url)))) {
                in.transferTo(out);
            } catch (Exception e) {
                Log.e("MoreappsData", "image not saved: " + url + " " + e);
            }
        }
    }

    public boolean getVAlBool() {
        return ready;
    }

    public void CloseParserMA() {
        closed = true;
        ready = false;
    }

    public void DownloadImageAgain(String type) {
        UnaryOperator<String> r = route;
        if (r == null || closed) return;
        List<String> urls = "icon".equals(type) ? iconUrls : bannerUrls;
        new Thread(() -> save(urls, r), "MoreappsData").start();
    }

    public ArrayList<String> getAppName() {
        return appName;
    }

    public ArrayList<String> getIcon() {
        return icon;
    }

    public ArrayList<String> getBigBanner1() {
        return bigBanner1;
    }

    public ArrayList<String> getLongDescription() {
        return longDescription;
    }

    public ArrayList<String> getShortDescription() {
        return shortDescription;
    }

    public ArrayList<String> getButtonText() {
        return buttonText;
    }

    public ArrayList<String> getAppLink() {
        return appLink;
    }

    public ArrayList<String> getCampaignName() {
        return campaignName;
    }

    public ArrayList<String> getInstallButtonColor() {
        return installButtonColor;
    }

    public ArrayList<String> getInstallTextColor() {
        return installTextColor;
    }
}
