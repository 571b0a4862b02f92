// Stand-in for ExoPlayer 2's source.dash.manifest.DashManifestParser: reads an MPD document into its duration,
// periods, adaptation sets and representations, with each BaseURL resolved against its parent and finally the manifest Uri.
package com.google.android.exoplayer2.source.dash.manifest;

import android.net.Uri;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class DashManifestParser {

    // The app (Downloader, and its file rows) reads 3 as audio and 4 as video.
    private static final int TYPE_UNKNOWN = -1;
    /**
     * ExoPlayer's C.TRACK_TYPE_AUDIO is 1 and C.TRACK_TYPE_VIDEO is 2, so these 3 and 4 are values
     * of this stub only.
     */
    private static final int TYPE_AUDIO = 3;
    private static final int TYPE_VIDEO = 4;

    private static final Pattern DURATION =
            Pattern.compile("P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?)?");
    private static final Pattern SCHEME = Pattern.compile("^[A-Za-z][A-Za-z0-9+.\\-]*:");

    public DashManifestParser() {
    }

    public DashManifest parse(Uri uri, InputStream inputStream) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignore) {
                // parser does not support these features
            }
            doc = factory.newDocumentBuilder().parse(inputStream);
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("Cannot parse DASH manifest", e);
        }
        Element mpd = doc.getDocumentElement();
        if (!"MPD".equals(name(mpd))) {
            throw new IOException("Not a DASH manifest: root element is " + name(mpd));
        }
        String mpdBase = withBaseUrl(uri == null ? "" : uri.toString(), mpd);
        List<Period> periods = new ArrayList<>();
        for (Element period : children(mpd, "Period")) {
            String periodBase = withBaseUrl(mpdBase, period);
            List<AdaptationSet> sets = new ArrayList<>();
            for (Element set : children(period, "AdaptationSet")) {
                sets.add(parseAdaptationSet(periodBase, set));
            }
            periods.add(new Period(sets));
        }
        return new DashManifest(parseDuration(mpd.getAttribute("mediaPresentationDuration")), periods);
    }

    private static AdaptationSet parseAdaptationSet(String parentBase, Element set) {
        String setBase = withBaseUrl(parentBase, set);
        List<Element> repElements = children(set, "Representation");
        List<Representation> representations = new ArrayList<>();
        for (Element rep : repElements) {
            String bandwidth = rep.getAttribute("bandwidth");
            // A missing bandwidth gives 0 here. ExoPlayer's parser uses Format.NO_VALUE, which is
            // -1.
            representations.add(new Representation(withBaseUrl(setBase, rep), bandwidth.isEmpty() ? 0 : Integer.parseInt(bandwidth)));
        }
        int type = typeOfContentType(set.getAttribute("contentType"));
        for (Element component : children(set, "ContentComponent")) {
            if (type == TYPE_UNKNOWN) {
                type = typeOfContentType(component.getAttribute("contentType"));
            }
        }
        if (type == TYPE_UNKNOWN) {
            type = typeOfMimeType(set.getAttribute("mimeType"));
        }
        for (Element rep : repElements) {
            if (type == TYPE_UNKNOWN) {
                type = typeOfMimeType(rep.getAttribute("mimeType"));
            }
        }
        String lang = set.getAttribute("lang");
        return new AdaptationSet(type, lang.isEmpty() ? null : lang, representations);
    }

    /** An xs:duration such as "PT1H2M3.5S" in milliseconds; -1 when empty or not of that form. */
    private static long parseDuration(String value) {
        // Only days, hours, minutes and seconds are matched here. A duration with years or months,
        // such as "P1Y", gives -1, where ExoPlayer's xs:duration parsing counts those parts.
        Matcher m = DURATION.matcher(value);
        if (!m.matches()) {
            return -1;
        }
        double seconds = 0;
        String[] parts = {m.group(1), m.group(2), m.group(3), m.group(4)};
        double[] scale = {86400, 3600, 60, 1};
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null) {
                seconds += Double.parseDouble(parts[i]) * scale[i];
            }
        }
        return (long) (seconds * 1000);
    }

    private static int typeOfContentType(String contentType) {
        if ("audio".equalsIgnoreCase(contentType)) {
            return TYPE_AUDIO;
        }
        if ("video".equalsIgnoreCase(contentType)) {
            return TYPE_VIDEO;
        }
        return TYPE_UNKNOWN;
    }

    private static int typeOfMimeType(String mimeType) {
        String mime = mimeType.toLowerCase();
        if (mime.startsWith("audio/")) {
            return TYPE_AUDIO;
        }
        if (mime.startsWith("video/")) {
            return TYPE_VIDEO;
        }
        return TYPE_UNKNOWN;
    }

    /** The element's first BaseURL child resolved against base, or base when it has none. */
    private static String withBaseUrl(String base, Element element) {
        List<Element> baseUrls = children(element, "BaseURL");
        if (baseUrls.isEmpty()) {
            return base;
        }
        return resolve(base, baseUrls.get(0).getTextContent().trim());
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(name((Element) node))) {
                result.add((Element) node);
            }
        }
        return result;
    }

    private static String name(Element element) {
        return element.getLocalName() != null ? element.getLocalName() : element.getTagName();
    }

    /** Resolves a URI reference against a base, as RFC 3986 section 5.2 does. */
    private static String resolve(String base, String ref) {
        if (ref.isEmpty()) {
            return base;
        }
        if (SCHEME.matcher(ref).find()) {
            return ref;
        }
        int schemeEnd = SCHEME.matcher(base).find() ? base.indexOf(':') + 1 : 0;
        String scheme = base.substring(0, schemeEnd);
        String rest = base.substring(schemeEnd);
        String authority = "";
        if (rest.startsWith("//")) {
            int end = indexOfAny(rest, "/?#", 2);
            authority = rest.substring(0, end);
            rest = rest.substring(end);
        }
        if (ref.startsWith("//")) {
            return scheme + ref;
        }
        int pathEnd = indexOfAny(rest, "?#", 0);
        String path = rest.substring(0, pathEnd);
        if (ref.startsWith("#")) {
            int fragment = rest.indexOf('#');
            return scheme + authority + (fragment < 0 ? rest : rest.substring(0, fragment)) + ref;
        }
        if (ref.startsWith("?")) {
            return scheme + authority + path + ref;
        }
        if (ref.startsWith("/")) {
            return scheme + authority + removeDotSegments(ref);
        }
        String dir;
        if (!authority.isEmpty() && path.isEmpty()) {
            dir = "/";
        } else {
            dir = path.substring(0, path.lastIndexOf('/') + 1);
        }
        return scheme + authority + removeDotSegments(dir + ref);
    }

    private static int indexOfAny(String s, String chars, int from) {
        for (int i = from; i < s.length(); i++) {
            if (chars.indexOf(s.charAt(i)) >= 0) {
                return i;
            }
        }
        return s.length();
    }

    private static String removeDotSegments(String pathWithQuery) {
        int end = indexOfAny(pathWithQuery, "?#", 0);
        String path = pathWithQuery.substring(0, end);
        String tail = pathWithQuery.substring(end);
        boolean absolute = path.startsWith("/");
        String[] segments = path.split("/", -1);
        Deque<String> out = new ArrayDeque<>();
        for (int i = absolute ? 1 : 0; i < segments.length; i++) {
            String segment = segments[i];
            boolean last = i == segments.length - 1;
            if (segment.equals(".") || segment.equals("..")) {
                if (segment.equals("..") && !out.isEmpty()) {
                    out.removeLast();
                }
                if (last) {
                    out.addLast("");
                }
            } else {
                out.addLast(segment);
            }
        }
        return (absolute ? "/" : "") + String.join("/", out) + tail;
    }
}
