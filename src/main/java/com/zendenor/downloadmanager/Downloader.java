/*
 * Downloads a media item's files and keeps their records and the media record in the database up
 * to date. When the media still has status 0, prepare() fetches a DASH manifest and rewrites it in
 * place so each audio and video adaptation set keeps one representation. It refreshes file records
 * from HEAD requests and marks the media with status 1. resume() then downloads each unfinished
 * file in turn, recomputing the media's progress after every progress event. Status 2 stops the
 * download, 5 is set once all bytes are present, and 6 plus the expiry time follow for media
 * without DRM.
 */
package com.zendenor.downloadmanager;

import android.content.Context;
import android.net.Uri;

import com.zendenor.downloadmanager.database.models.DownloadedFile;
import com.zendenor.downloadmanager.database.models.DownloadedMedia;
import com.zendenor.downloadmanager.download.DownloadFile;
import com.zendenor.downloadmanager.download.DownloadProgress;
import com.zendenor.downloadmanager.utils.FileUtils;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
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
    /**
     * Absolute expiry written to the media once its download completes.
     */
    long expiryTime;
    String mediaId;
    Context context;
    DB db;
    /**
     * Child index chosen by selectVideoInManifest; selectAudioInManifest reuses it, so the video
     * pass must run before the audio pass.
     */
    int videoRepresentationPosition = 0;

    public Downloader(Context context, String mediaId, long expireTime, long startTime) {
        this.context = context;
        this.mediaId = mediaId;
        this.db = DB.getInstance(context);
        // Example: startTime 1000 and expireTime 500 give an expiryTime of 1500.
        this.expiryTime = startTime + expireTime;
    }

    private String getLocalFilename(String mediaId, String filename) {
        return FileUtils.getPathForKey(context,
                mediaId,
                FileUtils.getFileFromPath(filename));
    }

    /**
     * The resume flag goes straight to DownloadFile; this stream writes no database record.
     */
    private Observable<DownloadProgress> downloadSingle(String localFile, String url, boolean resuma) {
        return new DownloadFile(context, localFile, url).download(resuma);
    }

    /**
     * Behaves exactly like headProgressToFile; both only delegate to
     * createDownloadedFileFromProgress.
     */
    private DownloadedFile progressToFile(String mediaId, int fileType, DownloadProgress progress) throws Exception {
        return createDownloadedFileFromProgress(mediaId, progress, fileType);
    }

    private DownloadedFile headProgressToFile(String mediaId, int fileType, DownloadProgress progress) throws Exception {
        return createDownloadedFileFromProgress(mediaId, progress, fileType);
    }

    /**
     * Upserts the record keyed by the remote URL. A new record gets the media id, type, sizes and
     * local path and is added. An existing one keeps its stored media id and type and only has its
     * sizes and local path refreshed. It runs once per progress event, so every event costs a
     * database write.
     */
    private DownloadedFile createDownloadedFileFromProgress(String mediaId, DownloadProgress progress, int fileType) {
        DownloadedFile file = db.getFile(progress.getRemoteFile());
        if (file == null) {
            file = new DownloadedFile();
            file.setMediaId(mediaId);
            file.setFileType(fileType);
            file.setRemoteFile(progress.getRemoteFile());
            file.setContentLengthBytes(progress.getTotal());
            file.setDownloadedBytes(progress.getDownloaded());
            file.setLocalFile(progress.getLocalFile());
            db.addToDownload(file);
        } else {
            file.setContentLengthBytes(progress.getTotal());
            file.setDownloadedBytes(progress.getDownloaded());
            file.setLocalFile(progress.getLocalFile());
            db.updateFile(file);
        }
        return file;
    }


    /**
     * Ends the stream with an error at the first failed progress event, so a failure never reaches the database
     * through this path.
     */
    private Observable<DownloadedFile> downloadFile(String mediaId, int fileType, String url, boolean resuma) {
        String localFile = getLocalFilename(mediaId, url);
        return new DownloadFile(context, localFile, url)
                .download(resuma)
                .doOnNext(progress -> {
                    if (progress.isFailed())
                        throw new Exception("Download failed: " + url);
                })
                .map(progress -> progressToFile(mediaId, fileType, progress));
    }

    /**
     * Only the final event of the HEAD request is kept, so each URL produces a single record write
     * carrying whatever sizes that last event reports.
     */
    private Observable<DownloadedFile> downloadFileInfo(String mediaId, int fileType, String url) {
        String localFile = getLocalFilename(mediaId, url);
        return new DownloadFile(context, localFile, url)
                .head()
                .takeLast(1)
                .map(progress -> headProgressToFile(mediaId, fileType, progress));
    }

    /**
     * Downloads the manifest as file type 2 without resuming and waits for its final event before
     * rewriting and parsing it. Items and errors go to the emitter of downloadViaManifest, which
     * completes only when the nested HEAD stream completes, because the outer completion handler
     * is empty.
     */
    private void fetchManifest(String mediaId, String url, ObservableEmitter emitter) throws Exception {
        downloadFile(mediaId, 2, url, false)
                .takeLast(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    DownloadedMedia media = db.getDownload(mediaId);
                    try {
                        // A missing media record ends the emitter with a NullPointerException
                        // before the manifest is touched.
                        if (media == null) {
                            if (!emitter.isDisposed())
                                emitter.onError(new NullPointerException());
                            return;
                        }
                        // Rewrites the file in place, passing the media's preferred height and
                        // audio language.
                        createManifest(file.getLocalFile(), media.getPreferedHeight(), media.getAudioLanguage());
                    } catch (Throwable throwable) {
                        if (!emitter.isDisposed())
                            emitter.onError(throwable);
                        throwable.printStackTrace();
                        return;
                    }

                    String localFile = file.getLocalFile();

                    File localFileCreated = new File(localFile);

                    file.setFileType(2);
                    // Sizes are reset to the rewritten file's length, since the rewrite changes
                    // the byte count the download reported.
                    file.setDownloadedBytes(localFileCreated.length());
                    file.setContentLengthBytes(localFileCreated.length());
                    db.updateFile(file);

                    FileInputStream stream = new FileInputStream(localFileCreated);
                    // Parsed after the rewrite, so each adaptation set holds only its one
                    // remaining representation, read below at index 0.
                    DashManifest manifest = new DashManifestParser().parse(Uri.parse(localFile), stream);
                    stream.close();

                    String baseUrl = FileUtils.getDirFromPath(url);
                    String audioUrl;
                    String videoUrl;
                    
                    // Needs at least two adaptation sets. If set 0 has type 3 and set 1 type 4,
                    // set 0 is taken as audio and set 1 as video; any other combination swaps
                    // them.
                    if (manifest.getPeriod(0).adaptationSets.get(0).type == 3
                            && manifest.getPeriod(0).adaptationSets.get(1).type == 4) {
                        audioUrl = FileUtils.getFileFromPath(manifest.getPeriod(0).adaptationSets.get(0).representations.get(0).baseUrl);
                        videoUrl = FileUtils.getFileFromPath(manifest.getPeriod(0).adaptationSets.get(1).representations.get(0).baseUrl);
                    } else {
                        audioUrl = FileUtils.getFileFromPath(manifest.getPeriod(0).adaptationSets.get(1).representations.get(0).baseUrl);
                        videoUrl = FileUtils.getFileFromPath(manifest.getPeriod(0).adaptationSets.get(0).representations.get(0).baseUrl);
                    }

                    // File names are prefixed with the directory FileUtils.getDirFromPath takes
                    // from the manifest URL.
                    audioUrl = baseUrl + audioUrl;
                    videoUrl = baseUrl + videoUrl;

                    // Pegando os arquivos registrados atualmente no media
                    List<DownloadedFile> currentFiles = db.getFilesFromMedia(mediaId);

                    // Removendo os arquivos que nao precisamos verificar novamente
                    for (int i = currentFiles.size() - 1; i >= 0; i--) {
                        DownloadedFile current = currentFiles.get(i);
                        // Only records without a local path that are not the manifest stay. The
                        // loop runs backwards so remove(i) never shifts entries not yet visited.
                        if ((current.getLocalFile() != null && !current.getLocalFile().isEmpty())
                                || current.getFileType() == 2)
                            currentFiles.remove(i);
                    }

                    DownloadedMedia finalMedia = media;
                    // The HEAD lookups for leftover files, audio and video run merged, in no fixed
                    // order. Each saved record emits the same media object, so prepare sees one
                    // item per record and completion after the last.
                    Observable.fromIterable(currentFiles)
                            .flatMap(downloadedFile -> fetchFileInfo(mediaId, downloadedFile)) // consulta os dados dos arquivos
                            .mergeWith(downloadFileInfo(mediaId, 3, audioUrl)) // consulta informacoes do audio (para ter o content length)
                            .mergeWith(downloadFileInfo(mediaId, 4, videoUrl)) // consulta informacoes do video (para ter o content length)
                            .doOnNext(fileInfo -> saveFile(fileInfo)) // salva a informacao
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(fileInfo -> {
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(finalMedia);
                                }
                            }, error -> {
                                error.printStackTrace();
                                if (!emitter.isDisposed()) {
                                    emitter.onError(error);
                                }
                            }, () -> {
                                if (!emitter.isDisposed()) {
                                    emitter.onComplete();
                                }
                            });
                }, e -> {
                    // A failed manifest download, including the error thrown by downloadFile on a
                    // failed event, reaches the emitter here.
                    e.printStackTrace();
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }, () -> {
                });
    }

    private void saveFile(DownloadedFile fileInfo) throws Exception {
        db.updateFile(fileInfo);
    }

    private ObservableSource<DownloadedFile> fetchFileInfo(String mediaId, DownloadedFile downloadedFile) throws Exception {
        return downloadFileInfo(mediaId, downloadedFile.getFileType(), downloadedFile.getRemoteFile());
    }

    /**
     * combineLatest waits until both getImageFile downloads and the manifest stream have each
     * emitted once, and keeps the manifest stream's media. takeLast(1) holds back until all three
     * complete, then completeMedia sets status 1. Any other case returns the recalculated media as
     * a single item.
     */
    public Observable<DownloadedMedia> prepare() {
        DownloadedMedia media = db.getDownload(mediaId);

        db.recalculateMediaDownload(media);
        if (media.getStatus() == 0) {
            DownloadedFile image = db.getImageFile(media.getMediaId());
            DownloadedFile trailer = db.getImageFile(media.getMediaId());
            DownloadedFile manifest = db.getManifestFile(media.getMediaId());
            if (image != null && manifest != null) {
                try {
                    if (media.getMediaId() != null) {
                        return Observable.combineLatest(
                                downloadFile(mediaId, 1, image.getRemoteFile(), true),
                                downloadFile(mediaId, 1, trailer.getRemoteFile(), true),
                                downloadViaManifest(mediaId, media.getStreamId(), manifest.getRemoteFile()),
                                (l1, l2, l3) -> l3)
                                .takeLast(1)
                                .map(this::completeMedia);
                    }
                } catch (Exception e) {
                    // An exception while building the chain is only logged, and the media is
                    // returned as loaded.
                    e.printStackTrace();
                }
            }
        }

        return Observable.just(media);
    }

    private Observable<DownloadedMedia> downloadViaManifest(String mediaId, String streamId, String url) {
        return Observable.create(e -> fetchManifest(mediaId, url, e));
    }

    /**
     * The unfinished-file list is read inside concatMap after prepare emits, so it includes
     * records prepare created. The media passed on is the object loaded here, not the one prepare
     * emits.
     */
    public Observable<DownloadedMedia> resume() {
        DownloadedMedia media = db.getDownload(mediaId);
        db.recalculateMediaDownload(media);
        if (media.getStatus() == 0)
            return prepare().concatMap(m -> downloadAllFiles(media, db.getUnfinishedFilesFromMedia(mediaId)));
        return downloadAllFiles(media, db.getUnfinishedFilesFromMedia(mediaId));
    }

    private Observable<DownloadedMedia> downloadAllFiles(DownloadedMedia megaMedia, List<DownloadedFile> unfinishedFilesFromMedia) {
        return downloadFiles(megaMedia, unfinishedFilesFromMedia)
                .subscribeOn(Schedulers.io())
                .flatMap(media -> {
                    // Runs only after shouldContinueDownload has set status 5. The record is
                    // reloaded, gets status 6 only without DRM, and gets the expiry time either
                    // way.
                    if (media.isFullyDownloaded() && media.getStatus() == 5) {
                        DownloadedMedia freshDm = db.getDownload(mediaId);
                        if (megaMedia.getDrm() == false) {
                            freshDm.setStatus(6);
                        }
                        freshDm.setExpiresAt(expiryTime);
                        db.updateMedia(freshDm);
                        return Observable.just(freshDm);
                    }
                    return Observable.just(media);
                });
    }

    /**
     * Status 3 is stored before any download starts. The startWith item is read at assembly time,
     * so subscribers first see that record. Files download one at a time in list order.
     */
    private Observable<DownloadedMedia> downloadFiles(DownloadedMedia media, List<DownloadedFile> files) {
        db.recalculateMediaDownload(media);
        media.setStatus(3);
        db.updateMedia(media);

        return Observable.fromIterable(files)
                .concatMap(this::downloadFileContent)
                .map(downloadedFile -> updateMediaProgress(media, downloadedFile))
                .startWith(db.getDownload(mediaId))
                .takeWhile(dm -> shouldContinueDownload(dm));
    }

    /**
     * Reloads by id, ignoring the passed object's other fields, so bytes written by
     * updateFileProgress are in the recalculation. A failed event sets status 2, which ends the
     * stream in shouldContinueDownload.
     */
    private DownloadedMedia updateMediaProgress(DownloadedMedia media, DownloadProgress downloadedFile) throws Exception {
        media = db.getDownload(media.getMediaId());
        db.recalculateMediaDownload(media);
        if (downloadedFile.isFailed()) {
            media.setStatus(2);
        }
        db.updateMedia(media);
        return media;
    }

    /**
     * Returns false only for status 2, and takeWhile drops that item. A fully downloaded media
     * that is not ready moves to status 5 here, which downloadAllFiles then checks.
     */
    private boolean shouldContinueDownload(DownloadedMedia dm) throws Exception {
        if (dm.getStatus() == 2)
            return false;

        if (!dm.isReady() && dm.getStatus() != 5 && dm.isFullyDownloaded()) {
            dm.setStatus(5);
            db.updateMedia(dm);
        }
        return true;
    }

    private ObservableSource<DownloadProgress> downloadFileContent(DownloadedFile file) throws Exception {
        return downloadSingle(file.getLocalFile(), file.getRemoteFile(), true)
                .doOnNext(progress -> updateFileProgress(file, progress));
    }

    private void updateFileProgress(DownloadedFile file, DownloadProgress progress) throws Exception {
        // Failed events leave the record untouched. Database errors are logged and swallowed so
        // the download stream keeps running.
        try {
            if (progress.isFailed())
                return;
            file.setDownloadedBytes(progress.getDownloaded());
            file.setContentLengthBytes(progress.getTotal());
            db.updateFile(file);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entity expansion is off before parsing, and only the first Period element is edited. The
     * result is serialized with indentation and written over the same path using the platform
     * default charset.
     */
    private void createManifest(String path, Integer prefH, String prefLang) throws Throwable {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                .newInstance();
        dbFactory.setExpandEntityReferences(false);

        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        InputSource is = new InputSource();
        is.setByteStream(new FileInputStream(path));
        Document doc = dBuilder.parse(is);

        Node period = doc.getElementsByTagName("Period").item(0);

        selectVideoInManifest(period, prefH);
        selectAudioInManifest(period, prefLang);

        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer transformer = tf.newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(doc), new StreamResult(writer));
        String xmlOutput = writer.toString();

        FileOutputStream fos = new FileOutputStream(path);
        fos.write(xmlOutput.getBytes());
        fos.close();
    }

    private NodeList selectVideoInManifest(Node period, Integer prefH) {
        NodeList adaptationList = period.getChildNodes();
        for (int aslPos = 0; aslPos < adaptationList.getLength(); aslPos++) {
            Node adaptation = adaptationList.item(aslPos);
            // Children with neither attributes nor children, such as whitespace text nodes, are
            // removed. The list is live, so the index steps back to visit the node that moved into
            // this slot.
            if (adaptation.getAttributes() == null && !adaptation.hasChildNodes()) {
                period.removeChild(adaptation);
                aslPos--;
            } else if ("video".equalsIgnoreCase(adaptation.getAttributes().getNamedItem("contentType").getNodeValue())) {
                Integer closestHeight = null;
                Integer closestBitrate = null;
                videoRepresentationPosition = 0;
                NodeList representationList = adaptation.getChildNodes();
                Node selected = null;
                // The index counts every child node, text included; children without attributes
                // are skipped.
                for (int repPos = 0; repPos < representationList.getLength(); repPos++) {
                    Node representation = representationList.item(repPos);
                    if (representation.getAttributes() != null) {
                        int bandwidth = Integer.parseInt(representation.getAttributes().getNamedItem("bandwidth").getNodeValue());
                        int vH = Integer.parseInt(representation.getAttributes().getNamedItem("height").getNodeValue());
                        // Verifica se contem a altura preferida
                        if (prefH != null && prefH > 0) {
                            // Pega o height mais proximo do preferido
                            if (closestHeight == null || (Math.abs(prefH - vH) < Math.abs(prefH - closestHeight))) {
                                // Strict comparison keeps the first of equally close heights. For
                                // preference 720 with heights 480, 1080 and 720, the distances are
                                // 240, 360 and 0, so 720 is selected.
                                closestHeight = vH;
                                selected = representation;
                                videoRepresentationPosition = repPos;
                            }
                        } else {
                            // Pega o menor bitrate da lista
                            if (closestBitrate == null || (bandwidth < closestBitrate)) {
                                // Without a positive preferred height the lowest bandwidth wins,
                                // the first one on ties.
                                closestBitrate = bandwidth;
                                selected = representation;
                                videoRepresentationPosition = repPos;
                            }
                        }
                    }
                }

                String.format("prefH: %d closestH: %d", prefH, closestHeight);

                // Runs backwards over the live list so unvisited indexes stay valid; every other
                // child, text nodes included, is removed.
                for (int repPos = representationList.getLength() - 1; repPos >= 0; repPos--) {
                    Node representation = representationList.item(repPos);
                    if (representation != selected) {
                        adaptation.removeChild(representation);
                    }
                }
            }
        }
        // createManifest ignores this returned live list.
        return adaptationList;
    }

    private void selectAudioInManifest(Node period, String prefLang) {
        NodeList adaptationList = period.getChildNodes();
        // The audio representation is picked by the video pass's child index alone.
        for (int aslPos = adaptationList.getLength() - 1; aslPos >= 0; aslPos--) {
            Node adaptation = adaptationList.item(aslPos);
            NamedNodeMap attributes = adaptation.getAttributes();
            if (attributes == null)
                continue;
            if ("audio".equalsIgnoreCase(attributes.getNamedItem("contentType").getNodeValue())) {
                NodeList representationList = adaptation.getChildNodes();
                Node selected = null;
                if (representationList != null && representationList.getLength() > 0) {
                    // An index past the last child falls back to the first child.
                    if (representationList.getLength() > videoRepresentationPosition) {
                        selected = representationList.item(videoRepresentationPosition);
                    } else {
                        selected = representationList.item(0);
                    }
                }
                // Everything but the selected child is removed, backwards over the live list.
                for (int repPos = representationList.getLength() - 1; repPos >= 0; repPos--) {

                    Node representation = representationList.item(repPos);
                    if (representation != selected) {
                        adaptation.removeChild(representation);
                    }
                }
            }
        }
    }

    /**
     * Final map step of prepare. Any error from the database update is rethrown as is, not
     * wrapped.
     */
    public DownloadedMedia completeMedia(DownloadedMedia dm) {
        try {
            markMediaReady(dm);
            return dm;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private DownloadedMedia markMediaReady(DownloadedMedia dm) throws Exception {
        // Progress is recalculated before status 1 is stored so the record carries current totals.
        db.recalculateMediaDownload(dm);
        dm.setStatus(1);
        db.updateMedia(dm);
        return dm;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the original throwable
        // propagates. The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
