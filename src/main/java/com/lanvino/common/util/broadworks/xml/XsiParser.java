/*
 * Turns Xsi response bodies into the object model. Each public method calls parse to get the root
 * element, then reads fields through child, children, childText, childBool and childInt, which
 * look only at direct children. Absent strings come back null, absent booleans false, and absent
 * or malformed counts a given default. Enhanced call log entries and enterprise directory rows are
 * filled by reflection, so their element names decide which String setters run. Every method is
 * static and no state is kept between calls.
 */
package com.lanvino.common.util.broadworks.xml;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.util.broadworks.object.BroadWorksAnywhere;
import com.lanvino.common.util.broadworks.object.BroadWorksAnywhereLocation;
import com.lanvino.common.util.broadworks.object.CallForwardingAlways;
import com.lanvino.common.util.broadworks.object.CallForwardingBusy;
import com.lanvino.common.util.broadworks.object.CallForwardingNoAnswer;
import com.lanvino.common.util.broadworks.object.CallLogs;
import com.lanvino.common.util.broadworks.object.CallLogsEntry;
import com.lanvino.common.util.broadworks.object.CriteriaActivation;
import com.lanvino.common.util.broadworks.object.DirectoryDetails;
import com.lanvino.common.util.broadworks.object.DoNotDisturb;
import com.lanvino.common.util.broadworks.object.EnhancedCallLogs;
import com.lanvino.common.util.broadworks.object.EnhancedCallLogsEntry;
import com.lanvino.common.util.broadworks.object.Enterprise;
import com.lanvino.common.util.broadworks.object.EnterpriseDirectory;
import com.lanvino.common.util.broadworks.object.Entry;
import com.lanvino.common.util.broadworks.object.ErrorInfo;
import com.lanvino.common.util.broadworks.object.Location;
import com.lanvino.common.util.broadworks.object.Locations;
import com.lanvino.common.util.broadworks.object.Personal;
import com.lanvino.common.util.broadworks.object.RemoteOffice;
import com.lanvino.common.util.broadworks.object.Service;
import com.lanvino.common.util.broadworks.object.SimRingLocation;
import com.lanvino.common.util.broadworks.object.SimRingLocations;
import com.lanvino.common.util.broadworks.object.SimultaneousRingPersonal;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the XML documents of the BroadWorks Xsi-Actions interface (namespace
 * {@value XsiSerializer#XSI_NAMESPACE}) into the objects of util.broadworks.object. Elements are
 * matched by local name, so documents with or without the namespace (or a prefix) are read alike;
 * missing elements leave the object's defaults. A document that is not XML throws.
 */
public final class XsiParser {

    /**
     * Private, so the class is used only through its static methods.
     */
    private XsiParser() {
    }

    // ---------------------------------------------------------------- services

    @NonNull
    public static ErrorInfo parseErrorInfo(@Nullable String xml) {
        // Never throws. Any exception from parse or the reads below, including one for a null or
        // empty body, is caught, and the raw body becomes the summary instead.
        ErrorInfo info = new ErrorInfo();
        try {
            Element root = parse(xml);
            info.setSummary(childText(root, "summary"));
            info.setSummaryEnglish(childText(root, "summaryEnglish"));
            info.setErrorCode(childText(root, "errorCode"));
        } catch (Exception e) {
            // Not an ErrorInfo document: keep the raw body as the summary.
            info.setSummary(xml);
            // Both summaries get the same raw text, so a caller showing either one still sees what
            // the server returned.
            info.setSummaryEnglish(xml);
        }
        return info;
    }

    @NonNull
    public static List<Service> parseAvailableServices(String xml) throws Exception {
        // Each direct service child of the root becomes one Service, in document order. If an
        // element has no name or uri child, that value is null.
        Element root = parse(xml);
        List<Service> services = new ArrayList<>();
        for (Element element : children(root, "service")) {
            services.add(new Service(childText(element, "name"), childText(element, "uri")));
        }
        return services;
    }

    @NonNull
    public static CallForwardingAlways parseCallForwardingAlways(String xml) throws Exception {
        // Unlike parseErrorInfo, this throws on an empty or non-XML body. The root's own name is
        // not checked, so any document with matching children is accepted.
        Element root = parse(xml);
        CallForwardingAlways cfa = new CallForwardingAlways();
        cfa.setActive(childBool(root, "active"));
        cfa.setForwardToPhoneNumber(childText(root, "forwardToPhoneNumber"));
        cfa.setRingSplash(childBool(root, "ringSplash"));
        return cfa;
    }

    @NonNull
    public static CallForwardingBusy parseCallForwardingBusy(String xml) throws Exception {
        Element root = parse(xml);
        CallForwardingBusy cfb = new CallForwardingBusy();
        cfb.setActive(childBool(root, "active"));
        cfb.setForwardToPhoneNumber(childText(root, "forwardToPhoneNumber"));
        return cfb;
    }

    @NonNull
    public static CallForwardingNoAnswer parseCallForwardingNoAnswer(String xml) throws Exception {
        // numberOfRings is kept as trimmed text, so a value such as "3" is stored as the string
        // "3" without conversion.
        Element root = parse(xml);
        CallForwardingNoAnswer cfna = new CallForwardingNoAnswer();
        cfna.setActive(childBool(root, "active"));
        cfna.setForwardToPhoneNumber(childText(root, "forwardToPhoneNumber"));
        cfna.setNumberOfRings(childText(root, "numberOfRings"));
        return cfna;
    }

    @NonNull
    public static DoNotDisturb parseDoNotDisturb(String xml) throws Exception {
        Element root = parse(xml);
        DoNotDisturb dnd = new DoNotDisturb();
        dnd.setActive(childBool(root, "active"));
        dnd.setRingSplash(childBool(root, "ringSplash"));
        return dnd;
    }

    @NonNull
    public static RemoteOffice parseRemoteOffice(String xml) throws Exception {
        Element root = parse(xml);
        RemoteOffice ro = new RemoteOffice();
        ro.setActive(childBool(root, "active"));
        ro.setRemoteOfficeNumber(childText(root, "remoteOfficeNumber"));
        return ro;
    }

    @NonNull
    public static SimultaneousRingPersonal parseSimultaneousRingPersonal(String xml) throws Exception {
        Element root = parse(xml);
        SimultaneousRingPersonal srp = new SimultaneousRingPersonal();
        srp.setActive(childBool(root, "active"));
        srp.setIncomingCalls(childText(root, "incomingCalls"));
        // A new SimRingLocations is set even when the simRingLocations element is missing, so the
        // setter always receives an object, possibly with no locations added.
        SimRingLocations locations = new SimRingLocations();
        Element list = child(root, "simRingLocations");
        if (list != null) {
            // Only simRingLocation elements directly under the list are taken. Each address is
            // trimmed text, and each flag is true only for the text "true" in any case.
            for (Element element : children(list, "simRingLocation")) {
                locations.addSimRingLocation(new SimRingLocation(childText(element, "address"),
                        childBool(element, "answerConfirmationRequired")));
            }
        }
        srp.setSimRingLocations(locations);
        return srp;
    }

    @NonNull
    public static BroadWorksAnywhere parseBroadWorksAnywhere(String xml) throws Exception {
        Element root = parse(xml);
        BroadWorksAnywhere bwa = new BroadWorksAnywhere();
        bwa.setAlertAllLocationsForClickToDialCalls(childBool(root, "alertAllLocationsForClickToDialCalls"));
        // As with sim ring locations, a Locations object is set even when the locations element is
        // absent.
        Locations locations = new Locations();
        Element list = child(root, "locations");
        if (list != null) {
            for (Element element : children(list, "location")) {
                Location location = new Location();
                location.setPhoneNumber(childText(element, "phoneNumber"));
                location.setDescription(childText(element, "description"));
                location.setActive(childBool(element, "active"));
                location.setLocationUri(childText(element, "locationUri"));
                locations.addLocation(location);
            }
        }
        bwa.setLocations(locations);
        return bwa;
    }

    @NonNull
    public static BroadWorksAnywhereLocation parseBroadWorksAnywhereLocation(String xml) throws Exception {
        Element root = parse(xml);
        BroadWorksAnywhereLocation location = new BroadWorksAnywhereLocation();
        location.setPhoneNumber(childText(root, "phoneNumber"));
        location.setDescription(childText(root, "description"));
        location.setActive(childBool(root, "active"));
        location.setOutboundAlternateNumber(childText(root, "outboundAlternateNumber"));
        location.setBroadworksCallControl(childBool(root, "broadworksCallControl"));
        location.setUseDiversionInhibitor(childBool(root, "useDiversionInhibitor"));
        location.setAnswerConfirmationRequired(childBool(root, "answerConfirmationRequired"));
        // The criteria block is set only when the element exists, so otherwise the object keeps
        // its own default. Only the first criteriaActivation child is read.
        Element criteria = child(root, "criteriaActivation");
        if (criteria != null) {
            location.setCriteriaActivation(new CriteriaActivation(childText(criteria, "criteriaName"),
                    childBool(criteria, "active"), childText(criteria, "uri")));
        }
        return location;
    }

    // ---------------------------------------------------------------- call logs

    @NonNull
    public static CallLogs parseBasicCallLogs(String xml) throws Exception {
        Element root = parse(xml);
        CallLogs logs = new CallLogs();
        // Each missing placed, received or missed group gives an empty list rather than null,
        // through parseBasicEntries.
        logs.setPlaced(parseBasicEntries(child(root, "placed")));
        logs.setReceived(parseBasicEntries(child(root, "received")));
        logs.setMissed(parseBasicEntries(child(root, "missed")));
        return logs;
    }

    private static List<CallLogsEntry> parseBasicEntries(@Nullable Element list) {
        List<CallLogsEntry> entries = new ArrayList<>();
        // A null list gives an empty, mutable ArrayList, so callers can iterate without a null
        // check.
        if (list == null) return entries;
        for (Element element : children(list, "callLogsEntry")) {
            CallLogsEntry entry = new CallLogsEntry();
            entry.setCountryCode(childText(element, "countryCode"));
            entry.setPhoneNumber(childText(element, "phoneNumber"));
            entry.setName(childText(element, "name"));
            entry.setTime(childText(element, "time"));
            entry.setCallLogId(childText(element, "callLogId"));
            entries.add(entry);
        }
        return entries;
    }

    @NonNull
    public static EnhancedCallLogs parseEnhancedCallLogs(String xml) throws Exception {
        Element root = parse(xml);
        EnhancedCallLogs logs = new EnhancedCallLogs();
        // Counts fall back to 0 when absent, empty or not an integer. For example, "25" gives 25
        // but "25a" gives 0.
        logs.setStartIndex(childInt(root, "startIndex", 0));
        logs.setNumberOfRecords(childInt(root, "numberOfRecords", 0));
        logs.setPlaced(parseEnhancedEntries(child(root, "placed")));
        logs.setReceived(parseEnhancedEntries(child(root, "received")));
        logs.setMissed(parseEnhancedEntries(child(root, "missed")));
        return logs;
    }

    private static List<EnhancedCallLogsEntry> parseEnhancedEntries(@Nullable Element list) {
        List<EnhancedCallLogsEntry> entries = new ArrayList<>();
        if (list == null) return entries;
        // An element added to the XML reaches the entry only if EnhancedCallLogsEntry has a
        // matching public String setter; otherwise it is silently dropped.
        for (Element element : children(list, "callLogsEntry")) {
            EnhancedCallLogsEntry entry = new EnhancedCallLogsEntry();
            // Every field of an enhanced entry is a string named like its element; nested
            // groups (serviceInvocationDisposition...) are flattened the same way.
            fillStringProperties(entry, element, "");
            entries.add(entry);
        }
        return entries;
    }

    // ---------------------------------------------------------------- directories

    @NonNull
    public static Enterprise parseEnterprise(String xml) throws Exception {
        Element root = parse(xml);
        Enterprise enterprise = new Enterprise();
        // Each of the three counts defaults to 0 on its own, so one malformed value does not
        // affect the others.
        enterprise.setStartIndex(childInt(root, "startIndex", 0));
        enterprise.setNumberOfRecords(childInt(root, "numberOfRecords", 0));
        enterprise.setTotalAvailableRecords(childInt(root, "totalAvailableRecords", 0));
        EnterpriseDirectory directory = new EnterpriseDirectory();
        Element list = child(root, "enterpriseDirectory");
        if (list != null) {
            for (Element element : children(list, "directoryDetails")) {
                DirectoryDetails details = new DirectoryDetails();
                // Flattens every leaf of the row into DirectoryDetails through its String setters
                // before the mobile override below. This includes leaves under additionalDetails,
                // which are tried first as setAdditionalDetails... and then under their plain
                // name.
                fillStringProperties(details, element, "");
                // XSI names the mobile number "mobile" inside additionalDetails
                Element additional = child(element, "additionalDetails");
                // The presence check stops an absent mobile element from replacing, with null, a
                // mobile number already set by the flattening step.
                if (additional != null && child(additional, "mobile") != null) {
                    details.setMobileNumber(childText(additional, "mobile"));
                }
                directory.addDirectoryDetails(details);
            }
        }
        enterprise.setEnterpriseDirectory(directory);
        return enterprise;
    }

    @NonNull
    public static Personal parsePersonal(String xml) throws Exception {
        Element root = parse(xml);
        Personal personal = new Personal();
        personal.setStartIndex(childInt(root, "startIndex", 0));
        personal.setNumberOfRecords(childInt(root, "numberOfRecords", 0));
        personal.setTotalAvailableRecords(childInt(root, "totalAvailableRecords", 0));
        // Entries here sit directly under the root, not inside a list element as in
        // parseEnterprise. Each becomes an Entry with a trimmed name and number.
        for (Element element : children(root, "entry")) {
            personal.addEntry(new Entry(childText(element, "name"), childText(element, "number")));
        }
        return personal;
    }

    // ---------------------------------------------------------------- DOM helpers

    @NonNull
    static Element parse(@Nullable String xml) throws Exception {
        // Rejects null and "" before any parser is built. A whitespace-only body passes this check
        // and then fails in builder.parse once trimmed.
        if (TextUtils.isEmpty(xml)) {
            throw new IllegalArgumentException("Empty Xsi document");
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness makes getLocalName return the unprefixed name, which localName tries
        // first.
        factory.setNamespaceAware(true);
        // Entity references are left unexpanded, and DOCTYPE declarations are refused where the
        // parser supports that feature. The try lets parsers without the feature continue with
        // their defaults.
        factory.setExpandEntityReferences(false);
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception ignored) {
            // not supported by every parser
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Leading whitespace is trimmed because an XML declaration must be the very first thing in
        // a document. The root element is returned, not the Document.
        Document document = builder.parse(new InputSource(new StringReader(xml.trim())));
        return document.getDocumentElement();
    }

    /**
     * When getLocalName is null, falls back to the qualified name with any prefix removed. For
     * example, "xsi:active" gives "active", and "active" stays as it is.
     */
    static String localName(Node node) {
        String name = node.getLocalName();
        if (name == null) {
            name = node.getNodeName();
            int colon = name.indexOf(':');
            if (colon >= 0) name = name.substring(colon + 1);
        }
        return name;
    }

    @NonNull
    static List<Element> children(@NonNull Element parent, @NonNull String name) {
        List<Element> result = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // Only element nodes count, so text, whitespace and comment nodes between elements are
            // skipped. The result keeps document order.
            if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(localName(node))) {
                result.add((Element) node);
            }
        }
        return result;
    }

    @Nullable
    static Element child(@NonNull Element parent, @NonNull String name) {
        List<Element> list = children(parent, name);
        // When several children share a name, the first one wins.
        return list.isEmpty() ? null : list.get(0);
    }

    @Nullable
    static String childText(@NonNull Element parent, @NonNull String name) {
        Element element = child(parent, name);
        // Returns null only for a missing element. An empty or whitespace-only element gives ""
        // after trimming, and getTextContent includes the text of all descendants.
        return element == null ? null : element.getTextContent().trim();
    }

    static boolean childBool(@NonNull Element parent, @NonNull String name) {
        // Null from a missing element, and any text other than "true" in some letter case, give
        // false. For example, "TRUE" gives true and "1" gives false.
        return "true".equalsIgnoreCase(childText(parent, name));
    }

    static int childInt(@NonNull Element parent, @NonNull String name, int defaultValue) {
        String text = childText(parent, name);
        // An absent or empty element gives the default. Text that is not a decimal int also gives
        // the default, including values above Integer.MAX_VALUE. Surrounding spaces are already
        // trimmed by childText, so " 7 " gives 7.
        if (TextUtils.isEmpty(text)) return defaultValue;
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Sets each leaf element's text through the String setter named after it ("phoneNumber" ->
     * setPhoneNumber); a nested element's leaves are tried with the parent's name as prefix
     * ("serviceInvocationDisposition" + "dialedNumber" -> setServiceInvocationDialedNumber) and
     * then without it. Elements without a matching setter are skipped.
     */
    private static void fillStringProperties(@NonNull Object target, @NonNull Element element, @NonNull String prefix) {
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) continue;
            Element childElement = (Element) node;
            String name = localName(childElement);
            // A child with no element children is a leaf. Otherwise its leaves are handled
            // recursively with this child's name as the new prefix, so only the nearest parent's
            // name is ever used as a prefix.
            if (children(childElement).isEmpty()) {
                String text = childElement.getTextContent().trim();
                // With a prefix, the prefixed setter is tried first, and the plain one runs only
                // if that fails. At the top level the prefix is empty, so only the plain name is
                // tried.
                if (!prefix.isEmpty() && invokeSetter(target, prefix + capitalize(name), text)) continue;
                invokeSetter(target, name, text);
            } else {
                fillStringProperties(target, childElement, name);
            }
        }
    }

    /**
     * Overload with no name filter, used to tell leaf elements from nested groups.
     */
    private static List<Element> children(@NonNull Element parent) {
        List<Element> result = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) result.add((Element) nodes.item(i));
        }
        return result;
    }

    private static boolean invokeSetter(@NonNull Object target, @NonNull String property, String value) {
        try {
            // Only a public method taking exactly one String matches, so setters taking an int or
            // boolean are never called from here.
            Method setter = target.getClass().getMethod("set" + capitalize(property), String.class);
            setter.invoke(target, value);
            return true;
        } catch (NoSuchMethodException e) {
            // With no setter of that name, false makes fillStringProperties go on to the
            // unprefixed name, or skip the element.
            return false;
        } catch (Exception e) {
            // A setter that exists but throws is also reported as false, so the same text may then
            // be passed to the unprefixed setter as well.
            return false;
        }
    }

    private static String capitalize(@NonNull String s) {
        // Locale.ROOT keeps upper-casing the same under every device locale. For example, "id"
        // gives "Id" even where a Turkish default locale would give a dotted capital I.
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
    }
}
