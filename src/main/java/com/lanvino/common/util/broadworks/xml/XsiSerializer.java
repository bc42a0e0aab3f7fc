/*
 * Builds request bodies from the service objects. Each serialize overload creates a fresh
 * namespace-aware Document, adds a root through root, appends one child per property through add
 * or element, and renders the result with write. Booleans are always written as "true" or "false".
 * Nested lists and the criteria block appear only when their holder object is non-null. Element
 * order follows the order of the add calls in each overload, and no state is kept between calls.
 */
package com.lanvino.common.util.broadworks.xml;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.support.annotation.Nullable;

import com.lanvino.common.util.broadworks.object.BroadWorksAnywhere;
import com.lanvino.common.util.broadworks.object.BroadWorksAnywhereLocation;
import com.lanvino.common.util.broadworks.object.CallForwardingAlways;
import com.lanvino.common.util.broadworks.object.CallForwardingBusy;
import com.lanvino.common.util.broadworks.object.CallForwardingNoAnswer;
import com.lanvino.common.util.broadworks.object.CriteriaActivation;
import com.lanvino.common.util.broadworks.object.DoNotDisturb;
import com.lanvino.common.util.broadworks.object.Location;
import com.lanvino.common.util.broadworks.object.RemoteOffice;
import com.lanvino.common.util.broadworks.object.SimRingLocation;
import com.lanvino.common.util.broadworks.object.SimultaneousRingPersonal;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Writes the BroadWorks service settings as the Xsi-Actions XML documents that PUT / POST requests
 * carry: the root element is named after the service, in the Xsi namespace, and each property is a
 * child element. Null strings are left out, so the server keeps their current value.
 * {@link XsiParser} reads these documents back.
 */
public final class XsiSerializer {

    /**
     * Every element created by root and element carries this URI. Because names are given without
     * a prefix, children share the root's default namespace.
     */
    public static final String XSI_NAMESPACE = "http://schema.broadsoft.com/xsi";

    /**
     * Private, leaving only the static overloads.
     */
    private XsiSerializer() {
    }

    @NonNull
    public static String serialize(@NonNull CallForwardingAlways cfa) throws Exception {
        Document doc = newDocument();
        Element root = root(doc, "CallForwardingAlways");
        // active is always sent, even when false, because a boolean has no null state to skip.
        add(doc, root, "active", cfa.isActive());
        add(doc, root, "forwardToPhoneNumber", cfa.getForwardToPhoneNumber());
        add(doc, root, "ringSplash", cfa.isRingSplash());
        return write(doc);
    }

    @NonNull
    public static String serialize(@NonNull CallForwardingBusy cfb) throws Exception {
        Document doc = newDocument();
        Element root = root(doc, "CallForwardingBusy");
        add(doc, root, "active", cfb.isActive());
        add(doc, root, "forwardToPhoneNumber", cfb.getForwardToPhoneNumber());
        return write(doc);
    }

    @NonNull
    public static String serialize(@NonNull CallForwardingNoAnswer cfna) throws Exception {
        Document doc = newDocument();
        Element root = root(doc, "CallForwardingNoAnswer");
        add(doc, root, "active", cfna.isActive());
        add(doc, root, "forwardToPhoneNumber", cfna.getForwardToPhoneNumber());
        // add skips only null, so this extra check also keeps an empty numberOfRings out of the
        // document.
        if (!TextUtils.isEmpty(cfna.getNumberOfRings())) {
            add(doc, root, "numberOfRings", cfna.getNumberOfRings());
        }
        return write(doc);
    }

    @NonNull
    public static String serialize(@NonNull DoNotDisturb dnd) throws Exception {
        Document doc = newDocument();
        Element root = root(doc, "DoNotDisturb");
        add(doc, root, "active", dnd.isActive());
        add(doc, root, "ringSplash", dnd.isRingSplash());
        return write(doc);
    }

    @NonNull
    public static String serialize(@NonNull RemoteOffice ro) throws Exception {
        Document doc = newDocument();
        Element root = root(doc, "RemoteOffice");
        add(doc, root, "active", ro.isActive());
        add(doc, root, "remoteOfficeNumber", ro.getRemoteOfficeNumber());
        return write(doc);
    }

    @NonNull
    public static String serialize(@NonNull SimultaneousRingPersonal srp) throws Exception {
        Document doc = newDocument();
        Element root = root(doc, "SimultaneousRingPersonal");
        add(doc, root, "active", srp.isActive());
        add(doc, root, "incomingCalls", srp.getIncomingCalls());
        // With a non-null holder, the simRingLocations element is written even when it holds no
        // locations, giving an empty list element.
        if (srp.getSimRingLocations() != null) {
            Element list = element(doc, root, "simRingLocations");
            for (SimRingLocation location : srp.getSimRingLocations().getSimRingLocation()) {
                // Each location becomes one simRingLocation child. A null address leaves only the
                // answerConfirmationRequired element.
                Element item = element(doc, list, "simRingLocation");
                add(doc, item, "address", location.getAddress());
                add(doc, item, "answerConfirmationRequired", location.isAnswerConfirmationRequired());
            }
        }
        return write(doc);
    }

    @NonNull
    public static String serialize(@NonNull BroadWorksAnywhere bwa) throws Exception {
        Document doc = newDocument();
        Element root = root(doc, "BroadWorksAnywhere");
        add(doc, root, "alertAllLocationsForClickToDialCalls", bwa.isAlertAllLocationsForClickToDialCalls());
        // Same pattern as simultaneous ring: a null Locations object leaves out the locations
        // element entirely.
        if (bwa.getLocations() != null) {
            Element list = element(doc, root, "locations");
            for (Location location : bwa.getLocations().getLocation()) {
                Element item = element(doc, list, "location");
                add(doc, item, "phoneNumber", location.getPhoneNumber());
                add(doc, item, "description", location.getDescription());
                add(doc, item, "active", location.isActive());
                add(doc, item, "locationUri", location.getLocationUri());
            }
        }
        return write(doc);
    }

    @NonNull
    public static String serialize(@NonNull BroadWorksAnywhereLocation location) throws Exception {
        Document doc = newDocument();
        Element root = root(doc, "BroadWorksAnywhereLocation");
        add(doc, root, "phoneNumber", location.getPhoneNumber());
        add(doc, root, "description", location.getDescription());
        // Every boolean of the location is written, so each document carries all four top-level
        // flags, whether true or false.
        add(doc, root, "active", location.isActive());
        add(doc, root, "outboundAlternateNumber", location.getOutboundAlternateNumber());
        add(doc, root, "broadworksCallControl", location.isBroadworksCallControl());
        add(doc, root, "useDiversionInhibitor", location.isUseDiversionInhibitor());
        add(doc, root, "answerConfirmationRequired", location.isAnswerConfirmationRequired());
        // The criteria block is written only when present, mirroring XsiParser, which sets it only
        // when the element exists.
        CriteriaActivation criteria = location.getCriteriaActivation();
        if (criteria != null) {
            Element item = element(doc, root, "criteriaActivation");
            add(doc, item, "criteriaName", criteria.getCriteriaName());
            add(doc, item, "active", criteria.isActive());
            add(doc, item, "uri", criteria.getUri());
        }
        return write(doc);
    }

    // ---------------------------------------------------------------- helpers

    private static Document newDocument() throws Exception {
        // A new factory and builder are made for each call, so no DOM objects are shared between
        // serializations. Namespace awareness goes with the createElementNS calls below.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().newDocument();
    }

    private static Element root(Document doc, String name) {
        Element root = doc.createElementNS(XSI_NAMESPACE, name);
        // The root becomes the document element. A Document accepts only one, so root must run
        // exactly once per Document.
        doc.appendChild(root);
        return root;
    }

    private static Element element(Document doc, Element parent, String name) {
        Element element = doc.createElementNS(XSI_NAMESPACE, name);
        parent.appendChild(element);
        return element;
    }

    private static void add(Document doc, Element parent, String name, boolean value) {
        // Booleans become the literal text true or false, which XsiParser.childBool reads back
        // without regard to case.
        add(doc, parent, name, value ? "true" : "false");
    }

    private static void add(Document doc, Element parent, String name, @Nullable String value) {
        // A null value writes nothing, not even an empty element. An empty string still writes an
        // element with no text.
        if (value == null) return;
        element(doc, parent, name).setTextContent(value);
    }

    private static String write(Document doc) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // Output goes to a String rather than bytes, so this only sets the encoding named in the
        // XML declaration.
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        // No indentation, so no whitespace text is inserted between elements.
        transformer.setOutputProperty(OutputKeys.INDENT, "no");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(doc), new StreamResult(writer));
        // The result begins with an XML declaration, since OMIT_XML_DECLARATION is left at its
        // default.
        return writer.toString();
    }
}
