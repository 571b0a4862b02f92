/*
 * Reads a local DASH manifest and collects its video and audio representations as Tracks. The XML
 * is parsed with DOM after external entity and DTD loading are switched off. Each AdaptationSet is
 * sorted by its contentType attribute, and every element child becomes a VideoTrack or AudioTrack
 * built from its numeric attributes. getTracks wraps the parse in an Observable that emits one
 * result and completes.
 */
package com.syrabex.downloadmanager.utils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ManifestUtils {

    /**
     * Parsing runs when the Observable is subscribed to. A thrown error is emitted as a null value
     * followed by completion, not as onError.
     */
    public Observable<Tracks> getTracks(String filePath) {
        return Observable.create(emitter -> {
            try {
                emitter.onNext(getManifestInfo(filePath));
                emitter.onComplete();
            } catch (Throwable e) {
                e.printStackTrace();
                emitter.onNext(null);
                emitter.onComplete();
            }
        });
    }

    /**
     * Parse failures are caught and printed, and the Tracks filled so far are returned. So a
     * missing attribute or a non-numeric value can leave one or both lists null.
     */
    public Tracks getManifestInfo(String manifestFileName) {
        Tracks tracks = new Tracks();
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // Each feature is applied on its own, so a parser that rejects one still gets the others.
        setFeatureIfSupported(docBuilderFactory, "http://xml.org/sax/features/external-general-entities", false);
        setFeatureIfSupported(docBuilderFactory, "http://xml.org/sax/features/external-parameter-entities", false);
        setFeatureIfSupported(docBuilderFactory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        try {
            DocumentBuilder documentBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = documentBuilder.parse(manifestFileName);
            doc.normalizeDocument();

            // Matches AdaptationSet elements anywhere in the document, across all Periods.
            NodeList adaptationSetList = doc.getElementsByTagName("AdaptationSet");
            for (int i = 0; i < adaptationSetList.getLength(); i++) {
                Node adaptationSetNode = adaptationSetList.item(i);
                // An AdaptationSet without a contentType attribute throws here, which ends the
                // whole parse through the outer catch.
                if ("video".equalsIgnoreCase(adaptationSetNode.getAttributes().getNamedItem("contentType").getNodeValue())) {
                    List<VideoTrack> videoTracks = new ArrayList<>();
                    // Child nodes include whitespace text nodes, and those have no attributes. The
                    // null check below skips them and keeps only elements.
                    NodeList representations = adaptationSetNode.getChildNodes();
                    // Walks the children from last to first, so the list holds representations in
                    // reverse document order.
                    for (int k = representations.getLength() - 1; k >= 0; k--) {
                        Node representation = representations.item(k);
                        NamedNodeMap representationAttributes = representation.getAttributes();
                        if (representationAttributes != null) {
                            VideoTrack videoTrack = new VideoTrack(Integer.parseInt(representationAttributes.getNamedItem("id").getNodeValue()),
                                    Integer.parseInt(representationAttributes.getNamedItem("bandwidth").getNodeValue()),
                                    Integer.parseInt(representationAttributes.getNamedItem("width").getNodeValue()),
                                    Integer.parseInt(representationAttributes.getNamedItem("height").getNodeValue()));
                            videoTracks.add(videoTrack);
                        }
                    }
                    // Each video AdaptationSet replaces the list rather than adding to it, so only
                    // the last one in the document remains.
                    tracks.setVideoTracks(videoTracks);
                } else if ("audio".equalsIgnoreCase(adaptationSetNode.getAttributes().getNamedItem("contentType").getNodeValue())) {
                    List<AudioTrack> audioTracks = new ArrayList<>();
                    NodeList representations = adaptationSetNode.getChildNodes();
                    for (int k = representations.getLength() - 1; k >= 0; k--) {
                        Node representation = representations.item(k);
                        NamedNodeMap representationAttributes = representation.getAttributes();
                        if (representationAttributes != null) {
                            AudioTrack audioTrack = new AudioTrack(Integer.parseInt(representationAttributes.getNamedItem("id").getNodeValue()),
                                    Integer.parseInt(representationAttributes.getNamedItem("bandwidth").getNodeValue()),
                                    adaptationSetNode.getAttributes().getNamedItem("lang").getNodeValue(),
                                    Integer.parseInt(representationAttributes.getNamedItem("audioSamplingRate").getNodeValue()));
                            audioTracks.add(audioTrack);
                        }
                    }
                    // As with video, a later audio AdaptationSet overwrites the earlier list.
                    tracks.setAudioTracks(audioTracks);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return tracks;
    }

    /**
     * A rejected feature is only printed, and parsing goes ahead with the factory's default for
     * it.
     */
    private static void setFeatureIfSupported(DocumentBuilderFactory factory, String feature, boolean value) {
        try {
            factory.setFeature(feature, value);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Either list stays null when the manifest has no AdaptationSet of that type.
     */
    public static class Tracks {

        private List<AudioTrack> audioTracks;
        private List<VideoTrack> videoTracks;

        public List<AudioTrack> getAudioTracks () {
            return audioTracks;
        }

        public void setAudioTracks (List<AudioTrack> audioTracks) {
            this.audioTracks = audioTracks;
        }

        public List<VideoTrack> getVideoTracks () {
            return videoTracks;
        }

        public void setVideoTracks (List<VideoTrack> videoTracks) {
            this.videoTracks = videoTracks;
        }
    }

    public static class VideoTrack {
        public int id;
        public int bandwith;
        public int width;
        public int height;

        public VideoTrack(int id, int bandwith, int wid, int ht) {
            this.id = id;
            this.bandwith = bandwith;
            width = wid;
            height = ht;
        }
    }

    public static class AudioTrack {
        public int id;
        public int bandwith;
        public String language;
        public int samplingRate;

        public AudioTrack(int id, int bandwith, String language, int samplingRate) {
            this.id = id;
            this.bandwith = bandwith;
            this.language = language;
            this.samplingRate = samplingRate;
        }
    }
}
