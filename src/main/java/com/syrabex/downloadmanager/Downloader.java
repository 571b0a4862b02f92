/*
 * Downloads the files of one media item and tracks their progress in database rows. prepare
 * downloads the image files and the DASH manifest, keeps one representation in each video and
 * audio adaptation set, and registers the remaining files by probing them. resume then downloads
 * each unfinished file in turn and saves the byte counts. The media's status code drives the flow:
 * 0 makes resume run prepare first, 3 is set when file downloads start, 2 marks a failed file, 5
 * means all bytes are in, and 6 is set for non-DRM media at the end. Manifest pruning shares
 * videoRepresentationPosition between the video and audio steps, so video must be chosen first.
 */
package com.syrabex.downloadmanager;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.util.Log;

import com.syrabex.downloadmanager.database.models.DownloadedFile;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.downloadmanager.download.DownloadFile;
import com.zendenor.downloadmanager.download.DownloadProgress;
import com.syrabex.downloadmanager.utils.FileUtils;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class Downloader {

    String mediaId;
    Context context;
    DB db;
    /**
     * Absolute deadline, fixed when the object is built rather than when the download finishes;
     * for example nowMills 1000 and timeToExpire 500 give 1500.
     */
    long expiryTime;
    /**
     * Child-node index of the video representation kept by selectVideoInManifest, reused by
     * selectAudioInManifest to pick the audio representation at the same index.
     */
    int videoRepresentationPosition = 0;

    public Downloader(Context context, String mediaId, long timeToExpire, long nowMills) {
        this.context = context;
        this.mediaId = mediaId;
        this.db = DB.getInstance(context);
        this.expiryTime = nowMills + timeToExpire;
    }

    /**
     * Only media in status 0 with both an image row and a manifest row is prepared; in every other
     * case the stored record is emitted unchanged.
     */
    public Observable<DownloadedMedia> prepare() {
        DownloadedMedia media = db.getDownload(this.mediaId);
        db.recalculateMediaDownload(media);
        if (media.getStatus() == 0) {
            DownloadedFile cover = db.getImageFile(media.getMediaId());
            DownloadedFile poster= db.getImageFile(media.getMediaId());
            DownloadedFile manifestFile = db.getManifestFile(media.getMediaId());

            if (cover != null && manifestFile != null) {
                try {
                    if (media.getMediaId() != null) {
                        // takeLast(1) waits until all three sources complete and then emits only
                        // the last combination, so the status moves to 1 once, after the images
                        // and manifest are stored. The combiner keeps only the manifest result.
                        return Observable.combineLatest(
                                downloadFile(mediaId, 1, cover.getRemoteFile(), true),
                                downloadFile(mediaId, 1, poster.getRemoteFile(), true),
                                downloadViaManifest(mediaId, media.getStreamId(), manifestFile.getRemoteFile()),
                                (fileA, fileB, file) -> file
                        ).takeLast(1).map(m -> {
                            db.recalculateMediaDownload(m);
                            m.setStatus(1);
                            db.updateMedia(m);
                            return m;
                        });
                    }
                } catch (Exception ignore) {
                    // This catch only sees errors thrown while the chain is built; errors during
                    // the downloads reach the subscriber through onError.
                    ignore.printStackTrace();
                }

            }
        }

        return Observable.just(media);
    }

    /**
     * The unfinished-file query runs inside the lambda, after prepare has inserted the audio,
     * video and other file rows, so those rows are included in the download.
     */
    public Observable<DownloadedMedia> resume() {
        final DownloadedMedia media = db.getDownload(this.mediaId);
        db.recalculateMediaDownload(media);
        if (media.getStatus() == 0) {
            return prepare().concatMap((m) ->
                    downloadAllFiles(media, db.getUnfinishedFilesFromMedia(this.mediaId))
            );
        } else {
            return downloadAllFiles(media, db.getUnfinishedFilesFromMedia(this.mediaId));
        }
    }

    /**
     * A stream that has finished with status 5 and all bytes present gets a final step: the record
     * is reloaded from the database, moved to status 6 if it has no DRM, and given the expiry
     * time. Earlier updates are passed through unchanged.
     */
    private Observable<DownloadedMedia> downloadAllFiles(DownloadedMedia media, List<DownloadedFile> unfinished) {
        // Start downloading
        return downloadFiles(media, unfinished)
                .subscribeOn(Schedulers.io())
                .flatMap((m) -> {
                    if (m.isFullyDownloaded() && m.getStatus() == 5) {
                        Log.e("License", "not fetched : non drm");
                        // Set expiry; non-DRM media is marked fully downloaded right away
                        DownloadedMedia dbMedia = this.db.getDownload(mediaId);
                        if (!media.getDrm()) {
                            dbMedia.setStatus(6);
                        }
                        dbMedia.setExpiresAt(expiryTime);
                        this.db.updateMedia(dbMedia);
                        return Observable.just(dbMedia);
                    } else {
                        // return downloaded with everything possible downloaded
                        return Observable.just(m);
                    }
                });
    }

    private Observable<DownloadedMedia> downloadFiles(DownloadedMedia media, List<DownloadedFile> unfinished) {

        // Status 3 is saved before any file starts, and the startWith value below is read at
        // assembly time, so the first emission already shows status 3.
        this.db.recalculateMediaDownload(media);

        //Now set media status as downloading
        media.setStatus(3);
        this.db.updateMedia(media);

        // concatMap downloads one file at a time in list order. Each progress event updates that
        // file's row and then reloads and recalculates the media, so subscribers see a fresh
        // aggregate for every event.
        return Observable.fromIterable(unfinished).concatMap((file) ->
                downloadSingle(file.getLocalFile(), file.getRemoteFile(), true)
                        .doOnNext((dx) -> {
                            try {
                                // Failed events leave the stored byte counts as they were, so a
                                // later resume continues from the last good values.
                                if (!dx.isFailed()) {
                                    file.setDownloadedBytes(dx.getDownloaded());
                                    file.setContentLengthBytes(dx.getTotal());
                                    db.updateFile(file);
                                }
                            } catch (Exception ignore) {
                                ignore.printStackTrace();
                            }
                        })
        ).map((y) -> {
            DownloadedMedia m2 = this.db.getDownload(media.getMediaId());
            this.db.recalculateMediaDownload(m2);
            if (y.isFailed()) {
                m2.setStatus(2);
            }
            db.updateMedia(m2);
            return m2;
        }).startWith(db.getDownload(this.mediaId)).takeWhile(dm -> {
            //Take while row is not failed; mark as downloaded once all bytes are in
            if (dm.getStatus() == 2) return false;
            if (!dm.isReady()) {
                if (dm.getStatus() != 5) {
                    // The first record that is fully downloaded but not ready is moved to status 5
                    // and saved; records already at 5 pass through without another write.
                    if (dm.isFullyDownloaded()) {
                        dm.setStatus(5);
                        db.updateMedia(dm);
                        return true;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        });
    }

    /**
     * Emits the media record once for each file row registered from the pruned manifest and
     * completes when all probes finish. The manifest is downloaded without resuming, takeLast(1)
     * waits for its final progress event, and then the manifest is rewritten on disk before
     * anything else reads it.
     */
    private Observable<DownloadedMedia> downloadViaManifest(String mediaId, String streamId, String remoteFile) {
        return Observable.create(emitter ->
                downloadFile(mediaId, 2, remoteFile, false)
                        .takeLast(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((mf) -> {
                            DownloadedMedia media = this.db.getDownload(mediaId);
                            try {
                                // A missing media row ends the stream with an error before the
                                // manifest is touched.
                                if (media == null) {
                                    emitter.onError(new NullPointerException());
                                    return;
                                }
                                createManifest(mf.getLocalFile(), media.getPreferedHeight(), media.getAudioLanguage());
                            } catch (Throwable throwable) {
                                emitter.onError(throwable);
                                throwable.printStackTrace();
                                return;
                            }

                            //Now we populate audio and video file entries
                            File f = new File(mf.getLocalFile());
                            // The manifest row is marked as type 2 and its sizes are set from the
                            // rewritten file's length, because pruning changed the size reported
                            // by the download.
                            mf.setFileType(2);
                            mf.setDownloadedBytes(f.length());
                            mf.setContentLengthBytes(f.length());
                            db.updateFile(mf);

                            InputStream inputStream = new FileInputStream(new File(mf.getLocalFile()));
                            DashManifestParser parser = new DashManifestParser();
                            DashManifest manifest = parser.parse(Uri.parse(mf.getLocalFile()), inputStream);
                            inputStream.close();

                            String remoteFileDir = FileUtils.getDirFromPath(remoteFile);
                            String audioFile;
                            String videoFile;

                            // The pruned manifest must have at least two adaptation sets in its
                            // first period. If set 0 is type 3 and set 1 is type 4, set 0 supplies
                            // the audio file and set 1 the video file; any other pair swaps them.
                            // Each uses its first representation, which after pruning is the only
                            // one left.
                            if (manifest.getPeriod(0).adaptationSets.get(0).type == 3
                                    && manifest.getPeriod(0).adaptationSets.get(1).type == 4) {

                                audioFile = FileUtils.getFileFromPath(manifest.getPeriod(0).adaptationSets.get(0).representations.get(0).baseUrl);
                                videoFile = FileUtils.getFileFromPath(manifest.getPeriod(0).adaptationSets.get(1).representations.get(0).baseUrl);
                            } else {
                                audioFile = FileUtils.getFileFromPath(manifest.getPeriod(0).adaptationSets.get(1).representations.get(0).baseUrl);
                                videoFile = FileUtils.getFileFromPath(manifest.getPeriod(0).adaptationSets.get(0).representations.get(0).baseUrl);
                            }

                            // Segment paths are built as the manifest's remote directory followed
                            // by the file name from the representation's baseUrl.
                            String audioFileRemotePath = remoteFileDir + audioFile;
                            String videoFileRemotePath = remoteFileDir + videoFile;

                            List<DownloadedFile> allFiles = this.db.getFilesFromMedia(mediaId);

                            // Walking backwards keeps indices valid while removing rows. Rows that
                            // already have a local path, and the manifest row itself, are excluded
                            // so only unprobed files are fetched.
                            for (int i = allFiles.size() - 1; i >= 0; i--) {
                                DownloadedFile f2 = allFiles.get(i);
                                if ((f2.getLocalFile() != null && !f2.getLocalFile().isEmpty())
                                        || f2.getFileType() == 2) {
                                    //skip files already populated and the manifest itself
                                    allFiles.remove(i);
                                }
                            }

                            // All probes run concurrently through flatMap and mergeWith. Each
                            // result is saved, and the media record is emitted once per probed
                            // file.
                            Observable.fromIterable(allFiles).flatMap((a) ->
                                    downloadFileInfo(mediaId, a.getFileType(), a.getRemoteFile())
                            ).mergeWith(downloadFileInfo(mediaId, 3, audioFileRemotePath)
                            ).mergeWith(downloadFileInfo(mediaId, 4, videoFileRemotePath))
                                    .doOnNext((m) -> {
                                        //Now update file with content length
                                        this.db.updateFile(m);
                                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe((xy) -> {
                                        emitter.onNext(media);
                                    }, x -> {
                                        x.printStackTrace();
                                        emitter.onError(x);
                                    }, emitter::onComplete);

            }, x -> {
                x.printStackTrace();
                emitter.onError(x);
            }, () -> {
            })

        );
    }

    /**
     * Unlike downloadFile, this creates no database row; the caller updates the existing row from
     * the progress events.
     */
    private Observable<DownloadProgress> downloadSingle(String localPath, String remotePath, boolean shouldResume) {
        DownloadFile blobFile = new DownloadFile(this.context, localPath, remotePath);
        return blobFile.download(shouldResume);
    }


    /**
     * Parses the manifest with external entities turned off where the parser supports it, prunes
     * the first Period, and overwrites the same file with the indented XML. Video is selected
     * before audio because the audio choice reads the index stored by the video step.
     */
    private void createManifest(String location, Integer prefH, String lang) throws Throwable {
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignore) {
            // parser does not support these features
        }
        DocumentBuilder documentBuilder = docBuilderFactory.newDocumentBuilder();
        InputSource inputSource = new InputSource();

        inputSource.setByteStream(new FileInputStream(location));
        Document doc = documentBuilder.parse(inputSource);
        Node top = doc.getElementsByTagName("Period").item(0);
        selectVideoInManifest(top, prefH);
        selectAudioInManifest(top, lang);

        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = transformerFactory.newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        StreamResult result = new StreamResult(new StringWriter());
        DOMSource source = new DOMSource(doc);
        transformer.transform(source, result);

        String xmlString = result.getWriter().toString();
        FileOutputStream fileOutputStream = new FileOutputStream(location);
        fileOutputStream.write(xmlString.getBytes());
        fileOutputStream.close();
    }

    /**
     * Removes every representation except one from each adaptation set whose contentType is audio.
     * The kept child is at videoRepresentationPosition when that index exists in this set;
     * otherwise child 0 is kept. Indices count every child node, text nodes included. An empty set
     * is left as it is.
     */
    private void selectAudioInManifest(Node top, String lang) {
        NodeList adaptationSets = top.getChildNodes();
        for (int i = adaptationSets.getLength() - 1; i >= 0; i--) {
            Node n = adaptationSets.item(i);
            NamedNodeMap attrs = n.getAttributes();
            if (attrs != null && "audio".equalsIgnoreCase(attrs.getNamedItem("contentType").getNodeValue())) {
                NodeList representions = n.getChildNodes();
                Node requiredRepresentationNode = null;
                if (representions != null && representions.getLength() > 0) {
                    if (representions.getLength() > videoRepresentationPosition)
                        requiredRepresentationNode = representions.item(videoRepresentationPosition);
                    else {
                        requiredRepresentationNode = representions.item(0);
                    }
                }

                for (int x = representions.getLength() - 1; x >= 0; x--) {
                    Node rep = representions.item(x);
                    if (rep != requiredRepresentationNode) {
                        n.removeChild(rep);
                    }
                }
            }
        }
    }

    @NonNull
    private NodeList selectVideoInManifest(Node top, Integer prefH) {
        NodeList adaptationSets = top.getChildNodes();
        for (int i = 0; i < adaptationSets.getLength(); i++) {
            Node n = adaptationSets.item(i);
            // Removing a child shifts the live list, so the index steps back to revisit the
            // node that moved into this position.
            if (n.getAttributes() == null && !n.hasChildNodes()) {
                top.removeChild(n);
                i--;
                continue;
            }

            if (!"video".equalsIgnoreCase(n.getAttributes().getNamedItem("contentType").getNodeValue())) {
                continue;
            }
            // Reset per video set, so with several video sets the audio step uses the index chosen
            // in the last one.
            videoRepresentationPosition = 0;
            NodeList reps = n.getChildNodes();

            Integer selectClosestH = null;
            Integer selectClosestBandWidth = null;

            Node requiredRepresentation = null;
            for (int x = 0; x < reps.getLength(); x++) {
                Node repNode = reps.item(x);
                if (repNode.getAttributes() == null) continue;

                int rbw = Integer.parseInt(repNode.getAttributes().getNamedItem("bandwidth").getNodeValue());
                int rh = Integer.parseInt(repNode.getAttributes().getNamedItem("height").getNodeValue());

                // With a positive preferred height the closest height wins, and on a tie the
                // earlier child stays because the comparison is strict. For example, prefH 720
                // with heights 480, 1080 and 720 keeps 480 first (gap 240), rejects 1080 (gap 360)
                // and then picks 720 (gap 0). Without a preference the lowest bandwidth wins.
                if (prefH != null && prefH > 0) {
                    if (selectClosestH == null ||
                            (Math.abs(prefH - rh) < Math.abs(prefH - selectClosestH))) {
                        selectClosestH = rh;
                        videoRepresentationPosition = x;
                        requiredRepresentation = repNode;
                    }
                } else if (selectClosestBandWidth == null || rbw < selectClosestBandWidth) {
                    selectClosestBandWidth = rbw;
                    videoRepresentationPosition = x;
                    requiredRepresentation = repNode;
                }
            }

            Log.d("Downloader", String.format("prefH: %d closestH: %d", prefH, selectClosestH));

            // Every other child is removed, including whitespace text nodes, so each video set
            // ends up with only its chosen representation.
            for (int x = reps.getLength() - 1; x >= 0; x--) {
                Node repNode = reps.item(x);
                if (repNode != requiredRepresentation) {
                    n.removeChild(repNode);
                }
            }
        }
        return adaptationSets;
    }

    /**
     * Probes the remote file without downloading its body and saves or updates its row from the
     * last progress event, which records the content length and local path.
     */
    private Observable<DownloadedFile> downloadFileInfo(String mediaId, int type, String remoteFileName) {
        String localFilePath = getLocalFilename(mediaId, remoteFileName);

        DownloadFile file = new DownloadFile(this.context, localFilePath, remoteFileName);
        return file.head().takeLast(1).map(progress ->
                createDownloadedFileFromProgress(mediaId, progress, type)
        );
    }

    private Observable<DownloadedFile> downloadFile(String mediaId, int type, String remoteFileName, boolean shouldResumeFromLast) {
        String localFilePath = getLocalFilename(mediaId, remoteFileName);

        DownloadFile file = new DownloadFile(this.context, localFilePath, remoteFileName);
        // Ends with an error on the first failed progress event.
        return file.download(shouldResumeFromLast).doOnNext((x) -> {
            if (x.isFailed())
                throw new Exception("Download failed: " + remoteFileName);
        }).map(progress ->
                createDownloadedFileFromProgress(mediaId, progress, type)
        );
    }

    /**
     * Local paths come from the remote file's name alone, placed under the media id's key
     * directory.
     */
    private String getLocalFilename(String mediaId, String remoteFile) {
        String remoteFileName = FileUtils.getFileFromPath(remoteFile);
        return FileUtils.getPathForKey(this.context, mediaId, remoteFileName);
    }

    /**
     * Rows are matched by remote file path. A new row gets the media id and type; an existing row
     * keeps its type and only has its sizes and local path refreshed.
     */
    private DownloadedFile createDownloadedFileFromProgress(String mediaId, DownloadProgress progress, int type) {
        DownloadedFile downloadedFile = db.getFile(progress.getRemoteFile());
        if (downloadedFile == null) {
            //Create db item
            //Save to database
            downloadedFile = new DownloadedFile();
            downloadedFile.setMediaId(mediaId);
            downloadedFile.setFileType(type);
            downloadedFile.setRemoteFile(progress.getRemoteFile());
            downloadedFile.setContentLengthBytes(progress.getTotal());
            downloadedFile.setDownloadedBytes(progress.getDownloaded());
            downloadedFile.setLocalFile(progress.getLocalFile());
            this.db.addToDownload(downloadedFile);
        } else {
            downloadedFile.setContentLengthBytes(progress.getTotal());
            downloadedFile.setDownloadedBytes(progress.getDownloaded());
            downloadedFile.setLocalFile(progress.getLocalFile());
            this.db.updateFile(downloadedFile);
        }
        return downloadedFile;
    }
}
