/*
 * Checks an object's field values by reflection against annotations from this package and returns
 * one pass/fail boolean. check first gathers the annotated fields of the object's class and its
 * superclasses, and the walk stops below a superclass named CmdData. During that walk, Enable
 * annotations fill a skip list. check then hands each field's annotations to annotationHandler and
 * stops at the first failure. A one-element key array runs through the handlers: an Opt annotation
 * with key set stores its matched option there, and every handler except Link checks only when its
 * lock names the current key, passing otherwise. Link uses the caller's id list and the static
 * firstTime instead, and Mark starts a nested check on child objects.
 */
package com.melrovo.common.datacheck;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.melrovo.common.utils.LinkedMultiValueMap;
import com.melrovo.common.utils.MultiValueMap;
import com.melrovo.common.utils.SdkUtils;
import com.melrovo.common.utils.TimeUtil;
import com.melrovo.log.Logger;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 针对数据的校验
 */
public class CmdDataCheck {
    private static final Logger LOGGER = Logger.getLogger("CmdDataCheck", "COMMON");
    /**
     * -1 means no Link type 2 value has been stored for the current object; the first Link type 2
     * field stores its value here and later ones compare against it.
     */
    private static int firstTime = -1;
    /**
     * Width and height values kept by the Pos handler; zero means nothing stored, and check zeroes
     * both before each field.
     */
    private static int positionX_W = 0;
    private static int positionY_H = 0;
    /**
     * Substring an annotation's fully qualified name must contain for getAnnotationFromField to
     * collect it; annotations from other packages are ignored entirely.
     */
    private static String packageName = "com.melrovo.common.datacheck";
    /**
     * Simple name of the superclass at which the superclass walk stops, so that class's own
     * declared fields are never scanned.
     */
    private static String CMDDATA = "CmdData";
    /**
     * Compared with the simple class name of a field's runtime value; Field.get boxes a primitive
     * int field, so it counts as Integer here.
     */
    private static String INT_TYPE = "Integer";
    private static String STRING_TYPE = "String";
    /**
     * Exclusive upper bounds for the hour, minute and second parts in the Time check.
     */
    private static int HOURS = 24;
    private static int MINUTES = 60;
    private static int SECONDS = 60;
    /**
     * Inclusive upper bounds for the month and day parts in the Date check.
     */
    private static int MOUTH = 12;
    private static int DATE = 31;
    /**
     * 用户名最大长度
     */
    private static int USERNAME_LENGTH = 16;
    /**
     * 至少同时出现数字、字母、特殊字符中的2种
     */
    private static final String NORMAL_REGEX = "^(?=.{8,16}$)(?![\\W]+$)(?![A-Z]+$)(([0-9]*[\\W]+[0-9]*)|([a-z]*[A-Z]+[a-z]*)|([a-z]*[\\W]+[a-z]*)|([A-Z]*[\\W]+[A-Z]*))$";
    /**
     * 不能全为大写字母、小写字母、数字或特殊字符中的同一种
     */
    private static final String REGEX = "^(?![A-Z]+$)(?![a-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{8,16}$";
    /**
     * 密码若由数字或者字母组成，必须同时包含大写或小写字母与数字
     */
    private static final String WEAK_REGEX = "^(?=.{8,16}$)(?![a-z]+$)(?![0-9]+$)(([0-9]*[a-z]+[0-9]*)|([A-Z]*[0-9]+[A-Z]*))";
    /**
     * 长度8-16位
     */
    private static final String LEN_REGEX = "\\S{8,16}$";

    /**
     * 不需要校验的字段，由标记为Enable的字段给出
     */
    private static List<String> ignoreData = new ArrayList<>();


    /**
     * 对对象中的字段进行逐一校验
     *
     * @param obj          需要进行校验的对象
     * @param sourceIdData 同一对象的sourceId进行关联校验
     */
    public static boolean check(Object obj, List sourceIdData) {
        // String [] 解决回调中很难取得一致的值1
        String[] key = {""};

        // A null object fails at once. A null array element is skipped by Mark before reaching
        // here, but a null List element reaches this line and fails.
        if (obj == null) {
            LOGGER.e( "obj is null");
            return false;
        }

        //获取所有的检测元素
        MultiValueMap<Field, Annotation> fieldAnnotationMap = new LinkedMultiValueMap<>();
        // Enable annotations are applied during this walk, so ignoreData is filled before any
        // field is checked. Entries left by an earlier check that returned early are dropped first.
        ignoreData.clear();
        // Fills fieldAnnotationMap for this class and its superclasses, and applies Enable fields
        // to ignoreData on the way, so skips hold no matter where the named field is declared.
        getAnnotationFromField(obj.getClass(), fieldAnnotationMap, obj);
        // Reset after collection and before any handler runs, so a Link type 2 value left by an
        // earlier call is never compared with this object's fields.
        firstTime = -1;

        try {
            // The first handler that returns false ends the whole check with false; fields after
            // it are not examined.
            for (Field field : fieldAnnotationMap.keySet()) {
                LOGGER.d("check filed :" + field.getName());
                // Any "all" entry returns true before the clear at the end.
                if (ignoreData.contains("all")) {
                    LOGGER.w("All data is not verified");
                    return true;
                } else if (ignoreData.contains(field.getName())) {
                    LOGGER.w(field.getName() + " is not verified");
                    continue;
                }
                // The position state is reset before each field, so values stored by Pos never
                // reach the next field. Link type 2 keeps its value for the whole object.
                positionX_W = 0;
                positionY_H = 0;
                //todo 防止顺序错乱
                List<Annotation> annotationList = fieldAnnotationMap.getValues(field);
                // Annotations run in the order they were added for this field, so an Opt on the
                // same field runs before its other annotations and can set the key their lock
                // tests read.
                for (Annotation an : annotationList) {
                    String type = an.annotationType().getSimpleName();
                    // Only Link receives sourceIdData; every other handler gets key, and an Opt
                    // that changes key[0] affects all later annotations of this object.
                    if (!annotationHandler(type, field, obj, sourceIdData, key)) {
                        LOGGER.e(type+" is error");
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // ignoreData is a single static list. A nested check started from Mark clears it too,
        // and Mark restores the enclosing object's entries afterwards.
        ignoreData.clear();
        return true;
    }

    /**
     * Passes when the field's value equals one of the comma-separated options in data. A null
     * field value throws at getClass, and annotationHandler turns that into false.
     */
    private static boolean optAnnotationHandler(Field field, Object cmdObj, String[] key) throws Exception {
        boolean checkResult = false;
        Opt optAnnotation = field.getAnnotation(Opt.class);
        if (optAnnotation != null) {
            // The lock is compared with the current key, so the default empty lock applies while
            // no key is set; a second Opt can be locked to a key set by an earlier one.
            if (!optAnnotation.lock().equals(key[0])) {
                //不匹配锁值时默认检测成功
                LOGGER.e("lock value not match key[]" + key[0] + " opt:" + optAnnotation.lock());
                checkResult = true;
                return checkResult;
            }
            String[] opts = optAnnotation.data().split(",");
            field.setAccessible(true);
            LOGGER.e( "Annotation is field:" + field.getName());
            // An Integer value is compared numerically, and each option goes through
            // Integer.valueOf, so a non-numeric option throws and fails the field. Any other value
            // is cast to String.
            if (INT_TYPE.equals(field.get(cmdObj).getClass().getSimpleName())) {
                int iKey = (int) field.get(cmdObj);
                for (String s : opts) {
                    if (iKey == Integer.valueOf(s)) {
                        if (optAnnotation.key()) {
                            // key[0] takes the option text as written in data. Example: option
                            // "02" matches int value 2 and sets the key to "02", not "2".
                            key[0] = s;
                        }
                        checkResult = true;
                        LOGGER.i( field.getName() + " is ok ");
                        break;
                    }
                }
            } else {//String类型
                String sKey = (String) field.get(cmdObj);
                for (String s : opts) {
                    if (sKey.equals(s)) {
                        if (optAnnotation.key()) {
                            key[0] = s;
                        }
                        checkResult = true;
                        LOGGER.i( field.getName() + " is ok ");
                        break;
                    }
                }
            }
            if (!checkResult) {
                LOGGER.e( field.getName() + ":" + field.get(cmdObj) + " is error ");
            }
        } else {
            LOGGER.e( "Annotation is null");
        }
        return checkResult;
    }

    /**
     * Checks an int field against min and max, both inclusive. It runs only when key[0] equals one
     * of the comma-separated lock values. Example: lock "1,3", key "3", min 1, max 10: 10 passes
     * and 11 fails. With the default empty lock, the split yields one empty entry, so the check
     * runs while the key is still empty.
     */
    private static boolean min_maxAnnotationHandler(Field field, Object cmdObj, String[] key) throws Exception {
        boolean checkResult = false;
        Min_Max min_maxAnnotation = field.getAnnotation(Min_Max.class);
        if (min_maxAnnotation != null) {
            String[] opts = min_maxAnnotation.lock().split(",");
            boolean uesFlg = true;
            for (String s : opts) {
                if (s.equals(key[0])) {
                    uesFlg = false;
                    break;
                }
            }//检测是否已检测不需要继续检测
            if (uesFlg) {
                return true;
            }
            int min = min_maxAnnotation.min();
            int max = min_maxAnnotation.max();
            field.setAccessible(true);
            // The cast needs an Integer value; a null value or another type throws, and
            // annotationHandler returns false.
            int val = (int) field.get(cmdObj);
            if (val >= min && val <= max) {
                checkResult = true;
                LOGGER.i( field.getName() + " is ok");
            } else {
                LOGGER.e( field.getName() + ":" + val + " is error");
            }

        } else {
            LOGGER.e( "Annotation is null");
        }
        return checkResult;
    }

    /**
     * Inclusive lower bound only: with value 5, a field holding 5 passes and 4 fails; there is no
     * upper limit.
     */
    private static boolean min_AnnotationHandler(Field field, Object cmdObj, String[] key) throws Exception {
        boolean checkResult = false;
        Min_ min_Annotation = field.getAnnotation(Min_.class);
        if (min_Annotation != null) {

            //若锁不匹配则直接检测成功
            if (!min_Annotation.lock().equals(key[0])) {
                return true;
            }
            int min = min_Annotation.value();
            field.setAccessible(true);
            int val = (int) field.get(cmdObj);
            if (val >= min) {
                checkResult = true;
                LOGGER.i( field.getName() + " is ok ");
            } else {
                LOGGER.e( field.getName() + ":" + val + " is error ");
            }

        } else {
            LOGGER.e( "Annotation is null");
        }
        return checkResult;
    }

    private static boolean timeAnnotationHandler(Field field, Object cmdObj, String[] key) throws Exception {
        boolean checkResult = false;
        Time timeAnnotation = field.getAnnotation(Time.class);
        if (timeAnnotation != null) {
            if (!timeAnnotation.lock().equals(key[0])) {
                return true;
            }
            field.setAccessible(true);
            int val = (int) field.get(cmdObj);
            //hms
            int h = val / 10000;
            int m = (val - 10000 * h) / 100;
            int s = val - 10000 * h - 100 * m;
            if (h < HOURS && m < MINUTES && s < SECONDS) {
                checkResult = true;
                LOGGER.i( field.getName() + " is ok");
            } else {
                LOGGER.e( field.getName() + ":" + val + " is error");
            }
        } else {
            LOGGER.e( "Annotation is null");
        }
        return checkResult;
    }

    private static boolean dateAnnotationHandler(Field field, Object cmdObj, String[] key) throws Exception {
        boolean checkResult = false;
        Date dateAnnotation = field.getAnnotation(Date.class);
        if (dateAnnotation != null) {
            if (!dateAnnotation.lock().equals(key[0])) {
                return true;
            }
            field.setAccessible(true);
            int val = (int) field.get(cmdObj);
            //ymd
            int y = val / 10000;
            int m = (val - 10000 * y) / 100;
            int d = val - 10000 * y - 100 * m;
            if (m <= MOUTH && d <= DATE) {
                checkResult = true;
                LOGGER.i( field.getName() + " is OK");
            } else {
                LOGGER.e( field.getName() + ":" + val + " is error");
            }
        } else {
            LOGGER.e( "Annotation is null");
        }
        return checkResult;
    }

    /**
     * Passes for a non-null name of 1 to 16 chars. Length is counted in Java chars, and no
     * character rules apply.
     */
    private static boolean userNameAnnotationHandler(Field field, Object cmdObj, String[] key) throws Exception {
        boolean checkResult = false;
        UserName userNameAnnotation = field.getAnnotation(UserName.class);
        if (userNameAnnotation != null) {
            if (!userNameAnnotation.lock().equals(key[0])) {
                return true;
            }
            field.setAccessible(true);
            String name = (String) field.get(cmdObj);
            //TODO:用户名有效性

            if (null != name && !"".equals(name) && name.length() != 0 && name.length() <= USERNAME_LENGTH) {
                checkResult = true;
                LOGGER.i( field.getName() + " is ok");
            } else {
                LOGGER.e( field.getName() + ": " + name + " is error" + name);
            }

        } else {
            LOGGER.e( "Annotation is null");
        }

        return checkResult;
    }

    /**
     * The lock test is written the other way round here, but the effect matches the others: a
     * mismatching lock passes. A null password fails. A password passes if it is 8 to 16
     * non-whitespace chars and not made only of uppercase letters, only lowercase, only digits or
     * only symbols. WEAK_REGEX and NORMAL_REGEX only pick the log line.
     */
    private static boolean passWordAnnotationHandler(Field field, Object cmdObj, String[] key) throws Exception {
        boolean checkResult = false;
        PassWord passwdAnnotation = field.getAnnotation(PassWord.class);
        if (passwdAnnotation != null) {
            if (key[0].equals(passwdAnnotation.lock())) {
                field.setAccessible(true);
                String pwd = (String) field.get(cmdObj);
                if (pwd != null) {
                    // matches() requires the whole string to fit, so a password containing a space
                    // fails here regardless of length.
                    if (pwd.matches(LEN_REGEX)) {//先判断密码长度
                        if (pwd.matches(REGEX)) {//符合本要求默认安全

                            // Example: "abcd1234" passes REGEX and fits WEAK_REGEX as lowercase
                            // letters followed by digits, so it is logged as weak but still
                            // accepted. "abcdefgh" already failed REGEX as all lowercase.
                            if (pwd.matches(WEAK_REGEX)) {
                                LOGGER.i( field.getName() + " is weak");
                            } else if (pwd.matches(NORMAL_REGEX)) {
                                LOGGER.i( field.getName() + "  is normal");
                            } else {
                                LOGGER.i( field.getName() + "  is STRONG");
                            }
                            checkResult = true;
                        } else {
                            LOGGER.e( field.getName() + " is error");
                        }
                    } else {
                        LOGGER.e( field.getName() + " is error");
                    }
                }

            } else {
                checkResult = true;
            }
        } else {
            LOGGER.e( "Annotation is null");

        }
        return checkResult;
    }

    //递归标志
    private static boolean markAnnotationHandler(Field field, Object cmdObj, String[] key) throws Exception {
        // Arrays, List values, and single objects are each run through a full check.
        // That check has its own key starting empty and resets firstTime and the positions. One
        // tmpSourceIdList serves all elements, so Link type 1 catches duplicates across the
        // elements. Null array elements are skipped, but a null field fails.
        boolean checkResult = false;
        Mark markAnnotation = field.getAnnotation(Mark.class);
        if (markAnnotation != null) {
            if (!markAnnotation.lock().equals(key[0])) {
                return true;
            }
            field.setAccessible(true);
            Object markObj = field.get(cmdObj);
            if (markObj != null) {

                Class<?> markClass = markObj.getClass();

                // A fresh list for each Mark field, so type 1 duplicate tests inside the children
                // never see the outer sourceIdData or the ids of another Mark field.
                List tmpSourceIdList = new ArrayList();
                List<String> outerIgnoreData = new ArrayList<>(ignoreData);
                if (markClass.isArray()) {//若为队列则递归每一个元素
                    LOGGER.i( "object is Array");
                    // An array of length zero leaves tmp true, so the field passes; an empty List
                    // passes the same way.
                    int len = Array.getLength(markObj);
                    boolean tmp = true;
                    for (int i = 0; i < len; i++) {
                        if (null != Array.get(markObj, i)) {
                            if (!check(Array.get(markObj, i), tmpSourceIdList)) {//todo 适应其他检测
                                tmp = false;
                                break;
                            }
                        }
                    }
                    checkResult = tmp;
                } else if (markObj instanceof List) {//类型判断
                    LOGGER.i( "object is List");
                    boolean tmp = true;
                    List listObj = (List) markObj;
                    for (Object obj2 : listObj) {//循环检测数据，任意失败返回false
                        if (!check(obj2, tmpSourceIdList)) {
                            tmp = false;
                            break;
                        }
                    }
                    checkResult = tmp;
                } else {
                    // Any non-null value that is neither an array nor a List is checked as one
                    // object by its own declared fields, including other collection types.
                    checkResult = check(markObj, tmpSourceIdList);
                }
                ignoreData.clear();
                ignoreData.addAll(outerIgnoreData);
            } else {
                LOGGER.e( "obj is null");
            }
        } else {
            LOGGER.e( "Annotation is null");
        }

        return checkResult;
    }

    //其他字段关联
    private static boolean linkAnnotationHandler(Field field, Object cmdObj, @Nullable List sourceIdList) throws Exception {
        // Link has no lock, so it runs whatever key[0] holds. The value is an Integer, or a String
        // parsed as int; a non-numeric String or a null value throws and fails. Any other type
        // leaves sourceId at 0. A type other than 1 or 2, including the default 0, leaves the
        // result false.
        boolean checkResult = false;
        Link linkAnnotation = field.getAnnotation(Link.class);
        if (linkAnnotation != null) {
            field.setAccessible(true);
            int sourceId = 0;

            if (INT_TYPE.equals(field.get(cmdObj).getClass().getSimpleName())) {
                sourceId = (int) field.get(cmdObj);
            } else if (STRING_TYPE.equals(field.get(cmdObj).getClass().getSimpleName())) {
                sourceId = Integer.valueOf((String) field.get(cmdObj));
            }
            if (linkAnnotation.type() == 1) {//SourceId type为1直接检测是否重复
                // A caller that passes null fails every type 1 field.
                if (sourceIdList == null) {
                    LOGGER.i( "list is null");
                    return false;
                }
                // The id is added to the list before the duplicate test and stays there even on
                // failure. Example: a list holding 7 gets another 7, giving list size 2 and set
                // size 1, so the field fails.
                sourceIdList.add(sourceId);
                Set setSourceId = new HashSet(sourceIdList);

                if (setSourceId.size() == sourceIdList.size()) {
                    checkResult = true;
                    LOGGER.i( field.getName() + " is ok");
                } else {
                    LOGGER.e( field.getName() + ":" + sourceId + "is error");
                }
            } else if (linkAnnotation.type() == 2) {//第一次赋值后进行判断 todo 拆分结束时间开始时间
                //判断后后，用于校验结束时间
                if (firstTime != -1) {
                    if ((linkAnnotation.isBeginTime() && sourceId < firstTime)
                            || (!linkAnnotation.isBeginTime() && sourceId > firstTime)) {//结束时间大于开始时间

                        checkResult = true;
                        LOGGER.i("beginTime is before endTime");
                    } else {
                        LOGGER.e("beginTime and endTime error");
                    }
                } else {
                    //第一次执行直接赋值
                    firstTime = sourceId;
                    checkResult = true;
                }

            }
        } else {
            LOGGER.e( "Annotation is null");
        }
        return checkResult;
    }

    //水平垂直位置判断
    private static boolean positionAnnotationHandler(Field field, Object cmdObj, String[] key) throws Exception {
        boolean checkResult = false;
        Pos sizeAnnotation = field.getAnnotation(Pos.class);
        if (sizeAnnotation != null) {
            //若锁不匹配则直接检测成功
            if (!sizeAnnotation.lock().equals(key[0])) {
                return true;
            }
            field.setAccessible(true);
            int size = (int) field.get(cmdObj);
            // The result is true exactly when the value fits: X or W needs size within the
            // resolution width, Y or H within the height. Both inner branches pass, so the stored
            // sum only changes the log line and what is kept. A value over the width still gets
            // the height test when Y or H is also set.
            if ((sizeAnnotation.X() || sizeAnnotation.W())
                    && size <= SdkUtils.getInstance().getResolutionWidth()) {//水平
                //第一次赋值后进行判断
                if (positionX_W != 0 && positionX_W + size <= SdkUtils.getInstance().getResolutionWidth()) {
                    checkResult = true;
                    LOGGER.i( field.getName() + " is ok");
                } else {
                    positionX_W = size;
                    checkResult = true;
                }
            } else if ((sizeAnnotation.Y() || sizeAnnotation.H())
                    && size <= SdkUtils.getInstance().getResolutionHeight()) {//垂直
                //第一次赋值后进行判断
                if (positionY_H != 0 && positionY_H + size <= SdkUtils.getInstance().getResolutionHeight()) {
                    checkResult = true;
                    LOGGER.i( field.getName() + " is ok");
                } else {
                    positionY_H = size;
                    checkResult = true;
                }
            } else {
                LOGGER.e( field.getName() + " is error");
            }
        } else {
            LOGGER.e(  "Annotation is null");
        }
        return checkResult;
    }

    //日历判断
    private static boolean calAnnotationHandler(Field field, Object cmdObj, String[] key) throws Exception {
        boolean checkResult = false;
        Cal calAnnotation = field.getAnnotation(Cal.class);
        if (calAnnotation != null) {
            //若锁不匹配则直接检测成功
            if (!calAnnotation.lock().equals(key[0])) {
                return true;
            }
            field.setAccessible(true);
            Calendar cal = (Calendar) field.get(cmdObj);
            // Any non-null Calendar passes; its fields are not examined.
            if (cal == null) {
                LOGGER.e( field.getName() + ":" + cal + " is error");
            } else {
                checkResult = true;
                LOGGER.i( field.getName() + " is ok");
            }
        } else {
            LOGGER.e( "Annotation is null");
        }
        return checkResult;
    }

    private static boolean ipAnnotationHandler(Field field, Object cmdObj, String[] key) throws Exception {
        boolean checkResult = false;
        Ip ipAnnotation = field.getAnnotation(Ip.class);
        if (ipAnnotation != null) {
            //若锁不匹配则直接检测成功
            String[] opts = ipAnnotation.lock().split(",");
            boolean uesFlg = true;
            for (String s : opts) {
                if (s.equals(key[0])) {
                    uesFlg = false;
                    break;
                }
            }//检测是否已检测不需要继续检测
            if (uesFlg) {
                return true;
            }
            field.setAccessible(true);
            String ipStr = (String) field.get(cmdObj);
            // Each dotted part must be 0 to 255 without a leading zero, so a part written "256" or
            // "01" fails. The anchors make the whole string match. Like Min_Max, the lock may list
            // several comma-separated keys.
            String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";

            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(ipStr);
            //若不符合regex格式或者参数为0.0.0.0，视为不合法
            if (m.find() && (!TextUtils.isEmpty(ipStr) && !"0.0.0.0".equals(ipStr))) {
                checkResult = true;
                LOGGER.i( field.getName() + " is ok");
            } else {
                LOGGER.e( field.getName() + ":" + ipStr + " is error");
            }
        } else {
            LOGGER.e( "Annotation is null");
        }
        return checkResult;
    }

    private static boolean portAnnotationHandler(Field field, Object cmdObj, String[] key) throws Exception {
        boolean checkResult = false;
        Port annotation = field.getAnnotation(Port.class);
        if (annotation != null) {
            //若锁不匹配则直接检测成功
            String[] opts = annotation.lock().split(",");
            boolean uesFlg = true;
            for (String s : opts) {
                if (s.equals(key[0])) {
                    uesFlg = false;
                    break;
                }
            }//若是无效的则默认检测成功
            if (uesFlg) {
                return true;
            }
            field.setAccessible(true);
            int port = (int) field.get(cmdObj);
            // Only ports 1 to 65535 pass, so 0 fails.
            if (!(port > 0 && port <= 65535)) {
                LOGGER.e( field.getName() + ":" + port + " is error");
            } else {
                checkResult = true;
                LOGGER.i(field.getName() + " is ok");
            }
        } else {
            LOGGER.e( "Annotation is null");
        }
        return checkResult;
    }

    private static boolean calStringAnnotationHandler(Field field, Object cmdObj, String[] key) throws Exception {
        boolean checkResult = false;
        CalString calAnnotation = field.getAnnotation(CalString.class);
        if (calAnnotation != null) {
            //若锁不匹配则直接检测成功
            if (!calAnnotation.lock().equals(key[0])) {
                return true;
            }
            field.setAccessible(true);
            String date = (String) field.get(cmdObj);
            // Passes whenever TimeUtil.parseXMLDate returns non-null for the text; which formats
            // are accepted is decided there.
            if (TimeUtil.parseXMLDate(date) == null) {
                LOGGER.e( field.getName() + ":" + date + " is error");
            } else {
                checkResult = true;
                LOGGER.i( field.getName() + " is ok");
            }
        } else {
            LOGGER.e( "Annotation is null");
        }
        return checkResult;
    }

    public static boolean hostNameAnnotationHandler(Field field, Object cmdObj, String[] key) throws Exception {
        boolean checkResult = false;
        HostName hostNameAnnotation = field.getAnnotation(HostName.class);
        if (hostNameAnnotation != null) {
            //若锁不匹配则直接检测成功
            if (!hostNameAnnotation.lock().equals(key[0])) {
                return true;
            }
            field.setAccessible(true);
            String hostName = (String) field.get(cmdObj);
            // InetAddress.getByName may perform a name lookup over the network, so this check can
            // block. Any exception it throws fails the field, not only an unknown host.
            try {
                //能解析则视为合法的主机名
                InetAddress.getByName(hostName);
                LOGGER.e("hostname is ok");
                checkResult = true;
            } catch (Exception e) {

                LOGGER.e("hostname is error");
                checkResult = false;
            }
        } else {
            LOGGER.e("Annotation is null");
        }
        return checkResult;
    }

    /**
     * Runs during annotation collection, not in the check loop. When the annotated boolean field
     * is false, each comma-separated name in value goes into ignoreData, and "all" makes check
     * skip the object's fields. A true field adds nothing, and so does a failed read, which leaves
     * enable true.
     */
    private static void enableAnnotationHandler(Field field, Object cmdObj) {
        Enable filedHandle = field.getAnnotation(Enable.class);

        if (filedHandle != null) {
            String[] opts = filedHandle.value().split(",");
            boolean enable = true;
            field.setAccessible(true);

            try {
                enable = (boolean) field.get(cmdObj);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if (!enable) {
                for (String s : opts) {
                    ignoreData.add(s);
                }
            }

        } else {
            LOGGER.e( "Annotation is null");
        }
    }


    /**
     * Dispatches on the annotation's simple name. An unknown name returns true, so it never fails
     * the check. Enable never arrives here because getAnnotationFromField consumes it. Any
     * exception a handler throws, such as a failed cast or a null value, becomes false.
     */
    public static boolean annotationHandler(String type, Field field, Object cmdObj, @Nullable List sourceIdList, String[] key) {
        try {
            switch (type) {
                case "Opt":
                    return optAnnotationHandler(field, cmdObj, key);
                case "Min_Max":
                    return min_maxAnnotationHandler(field, cmdObj, key);
                case "Min_":
                    return min_AnnotationHandler(field, cmdObj, key);
                case "Time":
                    return timeAnnotationHandler(field, cmdObj, key);
                case "Date":
                    return dateAnnotationHandler(field, cmdObj, key);
                case "UserName":
                    return userNameAnnotationHandler(field, cmdObj, key);
                case "PassWord":
                    return passWordAnnotationHandler(field, cmdObj, key);
                case "Mark":
                    return markAnnotationHandler(field, cmdObj, key);
                case "Link":
                    return linkAnnotationHandler(field, cmdObj, sourceIdList);
                case "Pos":
                    return positionAnnotationHandler(field, cmdObj, key);
                case "Cal":
                    return calAnnotationHandler(field, cmdObj, key);
                case "Ip":
                    return ipAnnotationHandler(field, cmdObj, key);
                case "Port":
                    return portAnnotationHandler(field, cmdObj, key);
                case "CalString":
                    return calStringAnnotationHandler(field, cmdObj, key);
                case "HostName":
                    return hostNameAnnotationHandler(field, cmdObj, key);
                default:
                    LOGGER.e( "the annotation is undefined");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    //todo 优化代码
    public static void getAnnotationFromField(Class<?> objClass, MultiValueMap<Field, Annotation> fieldAnnotationMap, Object cmdObj) {
        // Handles one class level, then recurses into the superclass, so a subclass's entries come
        // before inherited ones. The walk stops below a superclass whose simple name is CmdData,
        // and it also ends after Object, whose superclass is null.
        if (objClass != null) {
            // Opt entries of this level are merged into the result before all others, so
            // key-setting handlers come first. This holds only within one level: an Opt declared
            // in a superclass lands after all of the subclass's entries.
            MultiValueMap<Field, Annotation> opt = new LinkedMultiValueMap<>();
            MultiValueMap<Field, Annotation> partAnnotationMap = new LinkedMultiValueMap<>();
            Field[] declaredFields = objClass.getDeclaredFields();
            for (Field filed : declaredFields) {
                // Any field declared final is skipped, and so are names
                // containing these markers.
                if (!Modifier.isFinal(filed.getModifiers()) && !filed.getName().contains("$change") && !filed.getName().contains("shadow$_")) {
                    Annotation[] declaredAnnotations = filed.getDeclaredAnnotations();
                    for (Annotation an : declaredAnnotations) {
                        String path = an.annotationType().getName();
                        // The end of the qualified name alone decides whether an annotation is
                        // treated as Opt, as Enable, or as any other check.
                        if (path.contains(packageName)) {//是包含的注解才添加处理
                            if (path.endsWith("Opt")) {
                                opt.add(filed, an);
                            } else if (path.endsWith("Enable")) {
                                //Enable注解就直接得到数值，无需Map和迭代
                                enableAnnotationHandler(filed, cmdObj);
                            } else {
                                partAnnotationMap.add(filed, an);
                            }
                        }
                    }
                }

            }
            for (Field filed : opt.keySet()) {
                List<Annotation> annotations = opt.getValues(filed);
                for (Annotation an : annotations) {
                    fieldAnnotationMap.add(filed, an);
                }
            }
            for (Field filed : partAnnotationMap.keySet()) {
                List<Annotation> annotations = partAnnotationMap.getValues(filed);
                for (Annotation an : annotations) {
                    fieldAnnotationMap.add(filed, an);
                }
            }

            if (objClass.getSuperclass() != null) {
                if (!CMDDATA.equals(objClass.getSuperclass().getSimpleName())) {
                    getAnnotationFromField(objClass.getSuperclass(), fieldAnnotationMap, cmdObj);
                }
            }
        }
    }


}
