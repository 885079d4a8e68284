/*
 * Loads images from URLs into ImageViews on one background worker thread. Callers queue requests
 * with loadImage, and enqueue starts the worker on the first request. The worker looks for a
 * decoded bitmap or a file on disk, downloads into a file named by the URL's hash when neither is
 * found, and posts the result or a placeholder to the UI thread. Decoded bitmaps are kept in a
 * memory cache with a byte budget. release recycles the cache and stops the worker, and
 * ensureDirectories must run before any file can be written, because getLocalFileName returns null
 * while the folders are missing.
 */
package com.zenrevan.corfire.mframework.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.HttpInstrumentation;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.device.EnvironmentConfig;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.network.TlsSocketFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class ImageManager {

    private static Logger log = new Logger(ImageManager.class.getSimpleName());

    private ApplicationContext appContext;

    /**
     * Set to true by the constructor; putImageToCache stores nothing while it is false.
     */
    private Boolean cacheEnabled = false;
    /**
     * Running total of bytes held in bitmapCache, counted as rowBytes times height; only
     * putImageToCache increases it.
     */
    private int cacheAllocated = 0;
    /**
     * Byte budget for bitmapCache, read from EnvironmentConfig when the object is built.
     */
    private int cacheLimit;

    private File imageDir;
    /**
     * Static, so every instance and the static clearCouponImages share the coupon folder that the
     * most recent constructor set.
     */
    private static File couponImageDir;

    /**
     * Queue of pending requests, also used as the monitor that awaitRequest waits on and enqueue
     * notifies.
     */
    private Vector<ImageRequest> pendingRequests = new Vector<ImageRequest>();
    /**
     * Maps a request URL to the local file path its image was saved under; filled only after a
     * bitmap has been produced.
     */
    private Hashtable<String, String> urlToPath;
    /**
     * Holds decoded bitmaps keyed by local file path rather than by URL, so the lookup goes URL,
     * then urlToPath, then this table.
     */
    private Hashtable<String, Bitmap> bitmapCache;

    private static int counter = 0;
    /**
     * Builds only the File paths for the two image folders, without creating them, and lowers the
     * worker's priority before the thread is started.
     */
    public ImageManager(Activity activity) {
        urlToPath = new Hashtable<String, String>();
        bitmapCache = new Hashtable<String, Bitmap>();

        cacheEnabled = true;
        cacheLimit = EnvironmentConfig.getInstance(ApplicationContext.getAppContext()).getCacheSize();
        cacheAllocated = 0;

        imageDir = new File(activity.getFilesDir().getAbsolutePath() + "/img", ".ddimages");
        couponImageDir = new File(activity.getFilesDir().getAbsolutePath() + "/img", ".ddCouponImages");
        log.debug("Called ImageManager = " + activity.getFilesDir().getAbsolutePath() + "/img");
        appContext = (ApplicationContext)activity.getApplication();

        loaderThread.setPriority(Thread.NORM_PRIORITY - 1);
    }

    /**
     * Returns null when the file is missing or cannot be decoded; inSampleSize 1 decodes at full
     * resolution.
     */
    private Bitmap loadBitmapFromFile(File localFile) {
        Bitmap bitmap = null;
        if (localFile.exists()) {
            BufferedInputStream bis = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;

            try {
                bis = new BufferedInputStream(new FileInputStream(localFile));
                bitmap = BitmapFactoryInstrumentation.decodeStream(bis, null, options);
            }
            catch (FileNotFoundException ex) {
                if (bis != null) {
                    try {
                        bis.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            finally {
                if (bis != null) {
                    try {
                        bis.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Downloads only when there is no local file or the server reports a newer Last-Modified time;
     * otherwise it decodes the file already on disk.
     */
    private Bitmap downloadAndDecode(String urlString, String localFilePath) {
        URL url;
        HttpURLConnection urlConnection = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        Bitmap bitmap = null;

        File localFile = new File(localFilePath);
        if (!localFile.exists() || isRemoteNewer(urlString, localFilePath)) {
            log.debug("Start to download image from server. url = " + urlString);
            try {
                url = new URL(urlString);

                // HTTPS connections get a TlsSocketFactory; plain HTTP uses the default
                // connection.
                if (url.getProtocol().equalsIgnoreCase("https")) {
                    urlConnection = (HttpsURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                    SSLSocketFactory socketFactory = new TlsSocketFactory();
                    ((HttpsURLConnection)urlConnection).setSSLSocketFactory(socketFactory);
                }
                else {
                    urlConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                }

                // set language and user agent
                urlConnection.setRequestProperty("Accept-Language", ApplicationContext.getAppLanguage());
                urlConnection.setRequestProperty("user-agent", ApplicationContext.userAgent);

                log.debug("Accept-Language = " + ApplicationContext.getAppLanguage());
                log.debug("user-agent = " + ApplicationContext.userAgent);

                bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(localFile));

                // Copies the body in 1024-byte chunks straight to the cache file, then decodes
                // from that file, so the file on disk is the source of the returned bitmap.
                int nRead = 0;
                byte[] byteData = new byte[1024];
                while ((nRead = bufferedInputStream.read(byteData, 0, 1024)) != -1) {
                    bufferedOutputStream.write(byteData, 0, nRead);
                    bufferedOutputStream.flush();
                }

                bitmap = loadBitmapFromFile(localFile);
            }
            catch (MalformedURLException ex) {
                ex.printStackTrace();
            }
            catch (IOException ex) {
                ex.printStackTrace();
                // bufferedOutputStream is non-null only once the file has been opened for writing,
                // so a failure while copying deletes the partly written file and a later request
                // does not decode a truncated image.
                if (bufferedOutputStream != null) localFile.delete();
            }
            finally {
                if (bufferedInputStream != null)  try {bufferedInputStream.close();} catch (Exception ex) {}
                if (bufferedOutputStream != null)  try {bufferedOutputStream.close();} catch (Exception ex) {}
                if (urlConnection != null)  try {urlConnection.disconnect();} catch (Exception ex) {}
            }
        }
        else {
             bitmap = loadBitmapFromFile(localFile);
        }
        return bitmap;
    }

    private String getLocalFileName(String urlString) {
        String localFileName = null;

        int hash = urlString.hashCode();
        // URLs containing "coupon" or "Loyaltyoffers" go to the coupon folder, which
        // clearCouponImages can empty separately from the other images.
        if (urlString.contains("coupon")||urlString.contains("Loyaltyoffers")) {
            // Returns null when the target folder does not exist yet, which is why
            // ensureDirectories must be called first.
            if (couponImageDir != null && couponImageDir.exists()) {
                localFileName = couponImageDir.getAbsolutePath() + File.separator + String.valueOf(hash);
                log.debug("Called getLocalFileName = " + couponImageDir.getAbsolutePath() + File.separator + String.valueOf(hash));
            }
        }
        else {
            if (imageDir != null && imageDir.exists()) {
                localFileName = imageDir.getAbsolutePath() + File.separator + String.valueOf(hash);
            }
        }
        return localFileName;
    }

    private Thread loaderThread = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                // Runs until interrupted; release interrupts it, which ends the wait in
                // awaitRequest with InterruptedException or stops the loop at this check.
                while (! Thread.interrupted()) {
                    awaitRequest();
                    if (! pendingRequests.isEmpty()) {
                        final ImageRequest request = dequeueRequest();
                        String localFilePath = null;
                        Bitmap bitmap = null;

                        //prepare bitmap of cache
                        localFilePath = urlToPath.get(request.url);
                        if (localFilePath != null) {
                            bitmap = bitmapCache.get(localFilePath);
                            log.debug(" have such a bitmap image.");
                            if (bitmap == null) {
                                log.debug(">>>>>>>>>> decode bitmap from file");
                                bitmap = loadBitmapFromFile(new File(localFilePath));
                            }
                        }

                        //not in cache yet
                        if (bitmap == null) {
                            log.debug(">>>>>>>>> decode bitmap from server");
                            // download and build new bitmap

                            prepareLocalCopy(request.url);
                            localFilePath = getLocalFileName(request.url);
                            bitmap = downloadAndDecode(request.url, localFilePath);
                        }

                        /*
                        * set bitmap
                        */
                        if (request.view != null) {
                            if(bitmap != null) {
                                urlToPath.put(request.url, localFilePath);
                                putImageToCache(localFilePath, bitmap);
                                // A view's tag holds the URL it currently expects; if a reused
                                // view has since been given a different URL, the late bitmap is
                                // not set on it. A null tag is accepted.
                                final String conVal = (String) request.view.getTag();

                                final Bitmap loaded = bitmap;
                                if (conVal == null || conVal.equals(request.url)) {
                                    ((Activity)request.view.getContext()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The optional caller-supplied table gets the bitmap
                                            // keyed by URL, which is different from bitmapCache,
                                            // which is keyed by file path.
                                            if (request.cache != null)
                                                request.cache.put(request.url, loaded);

                                            request.view.setImageBitmap(loaded);
                                        }
                                    });
                                }

                                // Offers detail image check
                                String tag = (String) request.view.getTag(R.id.tag_offer_detail_image);
                                if ( tag == null ) tag = "";
                                if ( tag.equals("START")) {
                                    request.view.setTag(R.id.tag_offer_detail_image, "SUCCESS");
                                }
                            }
                            else {
                                log.debug(">>>>> bitmap is null!!");

                                ((Activity)request.view.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String conUrl = (String) request.view.getTag();
                                        if (conUrl == null) conUrl = "";
                                        // The placeholder is chosen from the view's current tag,
                                        // not from the request URL: loyalty offers, coupons (left
                                        // blank), Facebook profile pictures, and then a generic
                                        // no-card image for everything else.
                                        if (conUrl.contains("/Loyaltyoffers/")) {
                                            request.view.setImageResource(R.drawable.bonus_points_placeholder_172x172);
                                        }
                                        else if (conUrl.contains("/download/coupon")) {
                                            // if coupon, you show nothing.
                                            String tag = (String) request.view.getTag(R.id.tag_offer_detail_image);
                                            if ( tag == null ) tag = "";
                                            if ( tag.equals("START")) {
                                                request.view.setTag(R.id.tag_offer_detail_image, "FAIL");
                                            }
                                        } else if(conUrl.contains("fbcdn-profile")) {
                                            request.view.setImageResource(R.drawable.facebook_empty_picture);
                                        } else {
                                            request.view.setImageResource(R.drawable.image_common_nocard);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
            catch (InterruptedException ex) {
                // thread stopped by release()
            }
        }
    });

    /**
     * Adds the request and wakes the worker, and starts the thread lazily the first time. After
     * release sets loaderThread to null, requests are still queued but no thread is started.
     */
    private void enqueue(ImageRequest request) {
        synchronized(pendingRequests) {
            pendingRequests.add(request);
            pendingRequests.notifyAll();
        }
        if ((loaderThread != null) && (loaderThread.getState() == Thread.State.NEW))
            loaderThread.start();
    }

    /**
     * For a URL containing both "thumb" and "coupon", it stores the version with "thumb" replaced
     * by "android", for example ".../coupon/thumb/1.png" becomes ".../coupon/android/1.png", in
     * that URL's own cache file. A "/Loyaltyoffers/" URL is downloaded into the same file that
     * downloadAndDecode then reads, so that call only downloads again when the server copy is
     * newer.
     */
    private void prepareLocalCopy(String urlString) {
        if (urlString.contains("thumb") && urlString.contains("coupon")) {
            log.debug(">>>>>>>>>  check coupon image.......");
            String newUrl = urlString.replace("thumb", "android");
            String localFileName = getLocalFileName(newUrl);
            File image = new File(localFileName);
            if (!image.exists()) {
                downloadToFile(newUrl, localFileName);
            }
            else {
                log.debug(">>>>>>>>>  file for coupon image exists");
            }
        }
        else if (urlString.contains("/Loyaltyoffers/")) {
            log.debug(">>>>>>>>>  check loyalty offer image.......");
            String localFileName = getLocalFileName(urlString);
            File image = new File(localFileName);
            if (!image.exists()) {
                downloadToFile(urlString, localFileName);
            }
            else {
                log.debug(">>>>>>>>>  file for loyalty offer image exists");
            }
        }
    }

    /**
     * Adds a bitmap only if it fits the budget. For example, a 100x100 ARGB_8888 bitmap has 400
     * row bytes and so costs 40000; with a limit of 1000000 and 980000 already allocated, 1020000
     * exceeds the limit and the bitmap is not cached, though it is still shown.
     */
    private void putImageToCache(String url, Bitmap bitmap) {
        if (cacheEnabled) {
            int rowBytes = bitmap.getRowBytes();
            int byteCount = bitmap.getHeight() * rowBytes;
            if (cacheAllocated + byteCount > cacheLimit) {
                log.debug("nCacheSize :"+cacheLimit+", nAllocatedCacheSize :"+cacheAllocated+", requestSize : "+byteCount+", putImageToCache : (no room) : number of images :"+bitmapCache.size());
            } else {
                // The byte count is added only when the key was new, so putting a second bitmap
                // under the same path does not add its size again.
                if (bitmapCache.put(url, bitmap) == null) {
                    cacheAllocated += byteCount;
                    log.debug("nCacheSize :"+cacheLimit+", nAllocatedCacheSize :"+cacheAllocated+", requestSize : "+byteCount+", putImageToCache : (put image)"+bitmapCache.size());
                }
            }
        }
    }

    /**
     * Compares the local file's lastModified time with the server's Last-Modified header. Both are
     * 0 when missing, so a server without the header gives 0, never exceeds the local time, and
     * the local copy is kept.
     */
    private boolean isRemoteNewer(String urlString, String localFilePath){
        boolean ret = false;

        File localFile = new File(localFilePath);
        long localUpdated = localFile.lastModified();
        long remoteUpdated = 0;
        try {
            URL url = new URL(urlString);
            URLConnection connection = HttpInstrumentation.openConnection(url.openConnection());
            // getLastModified opens a connection, so this check costs one network round trip
            // before each re-download decision.
            remoteUpdated = connection.getLastModified();
            if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (localUpdated < remoteUpdated)
            ret = true;

        return ret;
    }

    /**
     * Deletes the files directly inside the shared coupon folder; it returns at once if no
     * instance has set the folder or the folder does not exist.
     */
    public static void clearCouponImages() {
        if (couponImageDir == null || !couponImageDir.exists()) return;
        File[] files = couponImageDir.listFiles();
        for(File file : files) {
            file.delete();
        }
    }

    /**
     * Same download and copy steps as downloadAndDecode, but it always downloads, sends only the
     * Accept-Language header, and returns nothing to the caller; its result is the file on disk.
     */
    private void downloadToFile(String urlString, String localFilePath) {
        log.debug("downloadFileFromServer::"+ "Start to download image from server. url = " + urlString + "\n"
                + "localImgUrl " + localFilePath);

        URL url;
        HttpURLConnection urlConnection = null;
        BufferedInputStream bis = null;
        BufferedOutputStream fos = null;
        Bitmap bitmap = null;

        File localFile = new File(localFilePath);
        try {
            url = new URL(urlString);
            if (url.getProtocol().equalsIgnoreCase("https")) {
                urlConnection = (HttpsURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                SSLSocketFactory socketFactory = new TlsSocketFactory();
                ((HttpsURLConnection)urlConnection).setSSLSocketFactory(socketFactory);
            }
            else {
                urlConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            }
            urlConnection.setRequestProperty("Accept-Language", ApplicationContext.getAppLanguage());
            log.debug("Accept-Language = " + ApplicationContext.getAppLanguage());
            bis = new BufferedInputStream(urlConnection.getInputStream());
            fos = new BufferedOutputStream(new FileOutputStream(localFile));
            int nRead = 0;
            byte[] byteData = new byte[1024];
            while ((nRead = bis.read(byteData, 0, 1024)) != -1) {
                fos.write(byteData, 0, nRead);
                fos.flush();
            }

            bitmap = loadBitmapFromFile(localFile);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // As in downloadAndDecode, a failure after the file was opened removes the partial
            // file.
            if (fos != null) localFile.delete();
        } finally {
            if (bis != null)  try {bis.close();} catch (Exception e) {}
            if (fos != null)  try {fos.close();} catch (Exception e) {}
            if (urlConnection != null)  try {urlConnection.disconnect();} catch (Exception e) {}
        }
        log.debug("------------ End to download image from server. url = " + urlString);
    }

    /**
     * Blocks the worker until the queue is non-empty; the while loop rechecks after each wake-up
     * because notifyAll can wake it when the queue is still empty.
     */
    private void awaitRequest() throws InterruptedException {
        synchronized(pendingRequests) {
            while (pendingRequests.isEmpty())
                pendingRequests.wait();
        }
    }

    /**
     * Takes the most recently added request first, so the newest requests, usually the views
     * currently on screen, are served before older ones.
     */
    private ImageRequest dequeueRequest() {
        synchronized(pendingRequests) {
            return pendingRequests.remove(pendingRequests.size() - 1);
        }
    }

    public class ImageEntry {
        public ImageView view;
        public Bitmap bitmap;
        public String url;
    }

    /**
     * Creates both image folders if they are missing; until this runs, getLocalFileName returns
     * null.
     */
    public void ensureDirectories() {
        if ((imageDir != null) && (!imageDir.exists()))
            imageDir.mkdirs();
        if ((couponImageDir != null) && (!couponImageDir.exists()))
            couponImageDir.mkdirs();
    }

    /**
     * Queues a request for the URL; the view should carry the URL as its tag, or a null tag, for
     * the image to be set.
     */
    public void loadImage(String url, ImageView view) {
        ImageRequest request = new ImageRequest();
        request.url = url;
        request.view = view;
        enqueue(request);
    }

    /**
     * Like the two-argument form, but the loaded bitmap is also put into the given table on the UI
     * thread.
     */
    public void loadImage(String url, ImageView view, Hashtable<String, Bitmap> cache) {
        ImageRequest request = new ImageRequest();
        request.url = url;
        request.view = view;
        request.cache = cache;
        enqueue(request);
    }

    /**
     * Recycles every cached bitmap, stops the worker and empties both maps. Bitmaps already shown
     * in views come from the same objects, so they are recycled too.
     */
    public void release() {
        Enumeration<Bitmap> e = bitmapCache.elements();
        while (e.hasMoreElements()) {
            Bitmap bitmap = e.nextElement();
            if (bitmap != null) {
                bitmap.recycle();
            }
        }

        if (loaderThread != null && loaderThread.isAlive()) {
            loaderThread.interrupt();
        }

        loaderThread =null;

        urlToPath.clear();
        bitmapCache.clear();

        appContext = null;
    }

    /**
     * One queued job: the URL to load, the target view and an optional table that receives the
     * result.
     */
    class ImageRequest {
        String url;
        ImageView view;
        Hashtable<String, Bitmap> cache;
    }
}
