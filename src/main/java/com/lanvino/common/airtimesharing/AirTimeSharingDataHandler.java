/*
 * SAX handler that copies the text of the currency, amount and minutes elements into the
 * AirTimeSharingData passed to the constructor. startElement raises a flag for the element it
 * matched, and the next characters callback stores that text and lowers the flag. The two
 * callbacks rely on SAX calling them in document order.
 */
package com.lanvino.common.airtimesharing;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AirTimeSharingDataHandler extends DefaultHandler{
    /**
     * One flag per element. startElement sets it, and it is cleared as soon as its text has been
     * stored.
     */
    private boolean mCurrency = false;
    private boolean mAmount = false;
    private boolean mTime = false;
    private AirTimeSharingData mAirTimeSharingData;

    public
    AirTimeSharingDataHandler(AirTimeSharingData entitlements) {
        mAirTimeSharingData = entitlements;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        if(mCurrency) {
            mAirTimeSharingData.setCurrency(new String(ch, start, length));
            mCurrency = false;
        }
        if(mAmount) {
            mAirTimeSharingData.setAmount(new String(ch, start, length));
            mAmount = false;
        }
        if(mTime) {
            mAirTimeSharingData.setTime(new String(ch, start, length));
            mTime = false;
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Matches on localName, or on qName when SAX leaves localName empty because the parser
        // is not namespace aware.
        String name = (localName == null || localName.length() == 0) ? qName : localName;
        if (name.equals("currency")) {
            mCurrency = true;
        }
        if (name.equals("amount")) {
            mAmount = true;
        }
        // The text of a minutes element fills the time field of the data object.
        if (name.equals("minutes")) {
            mTime = true;
        }
    }
}
