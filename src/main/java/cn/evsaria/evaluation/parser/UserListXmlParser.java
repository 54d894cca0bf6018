/*
 * Builds a list of UserResult records from a SAX event stream, one record per StudentInfo element.
 * startDocument resets the list and text buffer, and startElement opens a new record when a
 * StudentInfo tag begins. characters collects text, and endElement trims it and stores it in the
 * open record by child tag name. On the closing StudentInfo tag, endElement appends the record to
 * the list. The buffer is cleared after every end tag, so each value holds only the text since the
 * previous end tag. Call GetUserList once the parse has finished.
 */
package cn.evsaria.evaluation.parser;

import android.util.Log;

import cn.evsaria.evaluation.result.UserResult;
import cn.evsaria.evaluation.utils.AppUtil;

import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserListXmlParser extends DefaultHandler {

    /**
     * startDocument replaces this with a new empty list, so a list passed to the constructor is
     * returned only if no parse has run on this handler.
     */
    private ArrayList<UserResult> listUser;
    /**
     * These names are compared in startElement and endElement with equalsIgnoreCase against the
     * local name, so differences in letter case in the XML still match.
     */
    final String ENTRY_TAG = "StudentInfo";
    final String ENTRY_ID_TAG = "Ser";
    final String ENTRY_SI_BOSNUM = "si_BosNum";
    final String ENTRY_USERNAME_TAG = "UserName";
    final String ENTRY_CITYCODE_TAG = "CityCode";
    final String ENTRY_NAME_TAG = "si_name";
    final String ENTRY_SEX_TAG = "si_sex";
    final String ENTRY_AGE_TAG = "si_age";
    final String ENTRY_ADDRESS_TAG = "si_address";
    final String ENTRY_TEL_TAG = "si_tel";
    final String ENTRY_IDNum_TAG = "si_IDNum";
    final String ENTRY_SCHOOL_TAG = "si_school";
    final String ENTRY_COURSESER_TAG = "CourseSer";
    final String ENTRY_DLT_CODE_TAG = "dlt_code";
    final String ENTRY_SIGNDATE_TAG = "si_SignDate1";
    final String ENTRY_COACHBOSNUM_TAG = "si_CoachBosNum";
    final String ENTRY_APPLYALLOWDRIVECARTYPE_TAG = "si_ApplyAllowDriveCarType";
    final String ENTRY_USESTATUS_TAG = "si_UseStatus";
    final String ENTRY_USESTAUSSYS_TAG = "si_UseStatusSys";
    final String ENTRY_MEMO_TAG = "si_memo";
    final String ENTRY_JUGGLE_TAG = "si_juggle";
    final String ENTRY_SCHOOLNAME_TAG = "SchoolName";
    final String ENTRY_VERIFICATION_TAG = "verification";
    final String ENTRY_POINTS_TAG = "Points";
    final String ENTRY_EXCHANGEHOURS_TAG = "ExchangeHours";
    final String ENTRY_VIDEORECORD_TAG = "VideoRecord";
    final String ENTRY_EXAMRECORD_TAG = "ExamRecord";
    final String ENTRY_ISINTIMES_TAG = "IsInTimes";
    final String ENTRY_U_HEAD_TAG = "u_head";
    final String ENTRY_Nickname_TAG = "Nickname";
    final String ENTRY_ISVIP_TAG = "IsVip";


    public UserListXmlParser() {

    }

    /**
     * The given list is kept only until startDocument runs, which swaps in a fresh list.
     */
    public UserListXmlParser(ArrayList<UserResult> list) {
        listUser = list;
    }

    /**
     * Returns the list from the latest parse; it holds a record only for each StudentInfo element
     * whose end tag was reached.
     */
    public ArrayList<UserResult> GetUserList() {
        return listUser;
    }

    /**
     * Text collected by characters since the last end tag; null until startDocument runs.
     */
    private StringBuilder currentDataBuilder;
    /**
     * Record being filled between a StudentInfo start tag and its end tag.
     */
    private UserResult entity;

    /**
     * True while inside a StudentInfo element; while it is false, end tags do nothing except clear
     * the buffer.
     */
    private boolean isStartParse;

    @Override
    public void startDocument() throws SAXException {
        Log.i("UserResult", "文档解析开始");
        super.startDocument();
        // Each document gets a new list, so parsing a second document with this handler starts
        // from an empty result.
        listUser = new ArrayList<UserResult>();
        currentDataBuilder = new StringBuilder();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        super.startElement(uri, localName, qName, attributes);
        // Matching uses localName, which SAX fills in because UserHelper.ParseString makes the parser namespace aware.
        if (localName.equalsIgnoreCase(ENTRY_TAG)) {
            // A new StudentInfo start replaces any record still open, so an earlier StudentInfo
            // whose end tag never arrived is not added.
            entity = new UserResult();
            isStartParse = true;

        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        // SAX may deliver one element's text in several chunks, so chunks are appended rather than
        // assigned.
        currentDataBuilder.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        if (isStartParse) {
            // The buffer also holds any whitespace between the previous end tag and this start
            // tag, which trim removes. Example: "\n  <si_age> 18 </si_age>" leaves "\n   18 ",
            // which trims to "18" and is stored as 18.
            String chars = currentDataBuilder.toString();
            chars = chars.trim();
            while (chars.startsWith(" ")) {// 去掉字符串开始空格
                chars = chars.substring(1, chars.length()).trim();
            }
            while (chars.endsWith(" ")) {// 去掉字符串结束空格
                chars = chars.substring(0, chars.length() - 1).trim();
            }
            //Read into the data
            Log.i("UserResult", "正在解析" + localName);
            // The si_BosNum, Ser, si_age and si_UseStatusSys branches use Integer.parseInt. An
            // empty or non-numeric value throws NumberFormatException, which propagates out of
            // endElement and ends the parse.
            if (localName.equalsIgnoreCase(ENTRY_SI_BOSNUM)) {
                entity.SetSi_BosNum(Integer.parseInt(chars));
            } else if (localName.equalsIgnoreCase(ENTRY_USERNAME_TAG)) {
                entity.SetUserName(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_ID_TAG)) {
                int id = Integer.parseInt(chars);
                entity.SetSer(id);
            } else if (localName.equalsIgnoreCase(ENTRY_CITYCODE_TAG)) {
                entity.SetCityCode(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_NAME_TAG)) {
                entity.SetSi_name(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_SEX_TAG)) {
                entity.SetSi_Sex(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_AGE_TAG)) {
                entity.SetSi_Age(Integer.parseInt(chars));
            } else if (localName.equalsIgnoreCase(ENTRY_ADDRESS_TAG)) {
                entity.SetSi_Address(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_TEL_TAG)) {
                entity.SetSi_Tel(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_IDNum_TAG)) {
                entity.SetSi_IDNum(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_SCHOOL_TAG)) {
                entity.SetSi_School(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_COURSESER_TAG)) {
                entity.SetCourseSer(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_DLT_CODE_TAG)) {
                entity.SetDlt_Code(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_SIGNDATE_TAG)) {
                // The text goes to AppUtil.ParseUTCDate, and the returned Date is printed to
                // standard output before it is stored.
                Date addTime = AppUtil.ParseUTCDate(chars);
                System.out.println(addTime);
                entity.SetSi_SignDate(addTime);
            } else if (localName.equalsIgnoreCase(ENTRY_COACHBOSNUM_TAG)) {
                entity.SetSi_CoachBosNum(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_APPLYALLOWDRIVECARTYPE_TAG)) {
                entity.SetSi_ApplyAllowDriveCarType(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_USESTATUS_TAG)) {
                entity.SetSi_UseStatus(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_USESTAUSSYS_TAG)) {
                entity.SetSi_UseStatusSys(Integer.parseInt(chars));
            } else if (localName.equalsIgnoreCase(ENTRY_MEMO_TAG)) {
                entity.SetSi_Memo(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_JUGGLE_TAG)) {
                entity.SetSi_Juggle(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_SCHOOLNAME_TAG)) {
                entity.SetSchoolName(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_VERIFICATION_TAG)) {
                entity.SetVerification(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_POINTS_TAG)) {
                entity.SetPoints(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_EXCHANGEHOURS_TAG)) {
                entity.SetExchangeHours(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_VIDEORECORD_TAG)) {
                entity.SetVideoRecord(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_EXAMRECORD_TAG)) {
                entity.SetExamRecord(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_ISINTIMES_TAG)) {
                entity.SetIsInTimes(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_U_HEAD_TAG)) {
                entity.SetU_head(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_Nickname_TAG)) {
                entity.SetNickName(chars);
            } else if (localName.equalsIgnoreCase(ENTRY_ISVIP_TAG)) {
                // new Boolean(String) gives true only for "true" in any letter case; any other
                // text, including an empty string, gives false.
                boolean isVip = new Boolean(chars);
                entity.SetIsVip(isVip);
            } else if (localName.equalsIgnoreCase("StudentInfo")) {
                // This branch is reached only after every field tag has failed to match. The text
                // in the buffer is ignored here, the finished record joins the list, and parsing
                // returns to the outside-an-entry state.
                listUser.add(entity);
                isStartParse = false;
            }

        }
        // The buffer is cleared on every end tag, inside an entry or not, so text from one element
        // never leaks into the next element's value.
        currentDataBuilder.setLength(0);
    }

    @Override
    public void endDocument() throws SAXException {
        // Nothing more is added here; the list is already complete when the document ends.
        Log.i("UserResult", "文档解析结束");
        super.endDocument();
    }

}
