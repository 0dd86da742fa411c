/*
 * Picks three pieces of advice text for a birth date and a five-element index. getParse uses the
 * index to pick one row from each of two lookup tables, then asks _24SolarTerms for the season
 * start times of the birth year. It parses the date, finds which season it falls in, and selects
 * that season's text for the same element. The three strings are returned in a map under the keys
 * HuaJie, FangWei and YongShen. The index is shared by every table, and rows run in the order
 * metal, wood, water, fire, earth, matching the case labels below.
 */
package com.bradatro.eforp.births.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Holds only static tables and one static method, so callers use it without creating an instance.
 */
public class ParseBirths {

    // 日主天干为【金】时的四季用神（春、夏、秋、冬）
    static String[] sijiyongshenJin = { "日主天干【金】生于【春季】，喜有土、火，最忌没有土、金。 ",
            "日主天干【金】生于【夏季】，必须有水相助，忌木多。", "日主天干【金】生于【秋季】，喜有木、火，忌土多。",
            "日主天干【金】生于【冬季】，必须有火、土相助，忌无火、土反而有金、水，忌木多而无火。 " };

    // 日主天干为【木】时的四季用神（春、夏、秋、冬）
    static String[] sijiyongshenMu = {
            "日主天干【木】生于【春季】，必须有火助，有水更好，但忌水太多，也忌土太多。",
            "日主天干【木】生于【夏季】，必须有水相助，忌土太多，也忌木太多。 ",
            "日主天干【木】生于【秋季】，必须有金相助，但忌金太多，须有土、火才好，但忌水多。",
            "日主天干【木】生于【冬季】，必须有火相助，最好有土、水。" };

    // 日主天干为【水】时的四季用神（春、夏、秋、冬）
    static String[] sijiyongshenShui = { "日主天干【水】生于【春季】，必须有土相助，若有火，金，但忌金多。 ",
            "日主天干【水】生于【夏季】，必须有金相助，忌木多。 ",
            "日主天干【水】生于【秋季】，必须有金相助，忌土、金、水多，喜木、火。 ",
            "日主天干【水】生于【冬季】，必须有火相助，喜水多，但忌金多。" };

    // 日主天干为【火】时的四季用神（春、夏、秋、冬）
    static String[] sijiyongshenHuo = { "日主天干【火】生于【春季】，此时必为丙火或丁火，大都不错，但忌木多、土多。 ",
            "日主天干【火】生于【夏季】，必须有水相助，最喜有金。 ",
            "日主天干【火】生于【秋季】，喜有木，忌水、土多。 ",
            "日主天干【火】生于【冬季】，必须有木相助，忌有水与金多，喜有土、水、木。 " };

    // 日主天干为【土】时的四季用神（春、夏、秋、冬）
    static String[] sijiyongshenTu = { "日主天干【土】生于【春季】，喜有火、木，喜有金而少，忌金多、木多。",
            "日主天干【土】生于【夏季】，喜有水、金，忌有木。",
            "日主天干【土】生于【秋季】，喜有火，有木，忌金、水多。 ",
            "日主天干【土】生于【冬季】，喜有火，更喜有火又有金，喜有土、木。" };

 // 五行化解
    static String[] wuxinghuajie = { "金旺得火， 方成器皿。金能生水， 水多金沉； 强金得水， 方挫其锋。金能克木， 木多金缺； 木弱逢金， 必为砍折。金赖土生， 土多金埋； 土能生金， 金多土变。",
                                     "木旺得金， 方成栋梁。木能生火， 火多木焚； 强木得火， 方化其顽。木能克土， 土多木折； 土弱逢木， 必为倾陷。木赖水生， 水多木漂； 水能生木， 木多水缩。",
                                     "水旺得土， 方成池沼。水能生木， 木多水缩； 强水得木， 方泄其势。水能克火， 火多水干； 火弱遇水， 必不熄灭。水赖金生， 金多水浊； 金能生水， 水多金沉。",
                                     "火旺得水， 方成相济。火能生土， 土多火晦； 强火得土， 方止其焰。火能克金， 金多火熄； 金弱遇火， 必见销熔。火赖木生， 木多火炽； 木能生火， 火多木焚。",
                                     "土旺得木， 方能疏通。土能生金， 金多土变； 强土得金， 方制其壅。土能克水， 水多土流； 水弱逢土， 必为淤塞。土赖火生， 火多土焦； 火能生土， 土多火晦。" };


   //方位参考
    static String[] fangweicankao = { "宜金者， 喜西方,《三命通會论》金居西方，西，阴也，四者，偶之数，亦阴也，故金曰四；", 
                                      "宜木者， 喜东方,《三命通會论》 木居东方，东，阳也，三者，奇之数，亦阳也，故木曰三；", 
                                      "宜水者， 喜北方，《三命通會论》水，北方子之位也，子者，阳之初一，阳数也，故水曰一；", 
                                      "宜火者， 喜南方，《三命通會论》火，南方午之位也，午者，阴之初二，阴数也，故火曰二；", 
                                      "宜土者， 喜中央之地， 本地，《三命通會论》土应西南长夏，五者，奇之数，亦阳也，故土曰五；",  
                            };



    /**
     * Expects time as a "yyyy-MM-dd" string and tag from 0 to 4; a tag outside that range throws
     * at the first table lookup, and a time shorter than four characters throws when the year is
     * cut out.
     */
    @SuppressLint("SimpleDateFormat")
    public static HashMap<String, String> getParse(String time, int tag) {


        System.out.println(time);
        HashMap<String, String > birthMap = new HashMap<>();

         // Stays empty unless one of the four season checks below assigns it.
         String yongShen = "";  // 时令用神
         // The same tag indexes both tables, so tag 2 gives the water row of each.
         String huaJie = wuxinghuajie[tag];
         String fangWei = fangweicankao[tag];

        // The first four characters are read as the year, so "1990-08-15" requests the 1990 season
        // starts. Every later comparison unboxes a get result, so the map must hold spring,
        // summer, autumn and winter keys.
        HashMap<String, Long> seasonStarts = _24SolarTerms
                .solarTermToMap(Integer.valueOf(("" + time).substring(0, 4))); // 24节气存放到map

        // Starts at the current moment; if parsing fails the exception is swallowed and that
        // current time is used as the birth time.
        Calendar c = Calendar.getInstance(); // 获取出生日期
        try {
            // Only the date part is parsed, so the calendar holds midnight of that day in the
            // default time zone.
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(time));
        } catch (Exception e) {

        }

        // Milliseconds since the epoch, compared directly against the season start values.
        long birthTimeMillis = c.getTimeInMillis();

        // 判断春季
        if (birthTimeMillis >= seasonStarts.get("spring")
                && birthTimeMillis < seasonStarts.get("summer")) {
            // Each case takes row 0 of its element's table; the row index follows the season,
            // while the table follows the element.
            switch (tag) {
                case 0: // 金
                    yongShen = sijiyongshenJin[0];
                    break;
                case 1: // 木
                    yongShen = sijiyongshenMu[0];
                    break;
                case 2: // 水
                    yongShen = sijiyongshenShui[0];
                    break;
                case 3: // 火
                    yongShen = sijiyongshenHuo[0];
                    break;
                case 4: // 土
                    yongShen = sijiyongshenTu[0];
                    break;
            }
        }

        // 判断夏季
        System.out.println("出生" + birthTimeMillis);
        System.out.println("夏季" + seasonStarts.get("summer"));
        System.out.println("秋季" + seasonStarts.get("autumn"));
        // Ranges are half-open, so a birth exactly at the autumn start counts as autumn, not
        // summer.
        if (birthTimeMillis >= seasonStarts.get("summer")
                && birthTimeMillis < seasonStarts.get("autumn")) {
            System.out.println("smu" + tag);
            switch (tag) {
                case 0: // 金
                    yongShen = sijiyongshenJin[1];
                    break;
                case 1: // 木
                    yongShen = sijiyongshenMu[1];
                    break;
                case 2: // 水
                    yongShen = sijiyongshenShui[1];
                    break;
                case 3: // 火
                    yongShen = sijiyongshenHuo[1];
                    break;
                case 4: // 土
                    yongShen = sijiyongshenTu[1];
                    break;
            }
        }

        // 判断秋季
        if (birthTimeMillis >= seasonStarts.get("autumn")
                && birthTimeMillis < seasonStarts.get("winter")) {
            switch (tag) {
                case 0: // 金
                    yongShen = sijiyongshenJin[2];
                    break;
                case 1: // 木
                    yongShen = sijiyongshenMu[2];
                    break;
                case 2: // 水
                    yongShen = sijiyongshenShui[2];
                    break;
                case 3: // 火
                    yongShen = sijiyongshenHuo[2];
                    break;
                case 4: // 土
                    yongShen = sijiyongshenTu[2];
                    break;
            }
        }

        // 判断冬季（立冬之后，或本年立春之前）
        if (birthTimeMillis >= seasonStarts.get("winter")
                || birthTimeMillis < seasonStarts.get("spring")) {
            // Winter uses OR because it wraps the year: with the map built for the birth year, a
            // date such as "2001-01-20" that falls before that year's spring start lands here, as
            // does any date from the winter start onward.
            switch (tag) {
                case 0: // 金
                    yongShen = sijiyongshenJin[3];
                    break;
                case 1: // 木
                    yongShen = sijiyongshenMu[3];
                    break;
                case 2: // 水
                    yongShen = sijiyongshenShui[3];
                    break;
                case 3: // 火
                    yongShen = sijiyongshenHuo[3];
                    break;
                case 4: // 土
                    yongShen = sijiyongshenTu[3];
                    break;
            }
        }

        // When the four starts ascend, exactly one branch above has matched; otherwise YongShen is
        // stored as the empty string set at its declaration.
        birthMap.put("HuaJie", huaJie);
        birthMap.put("FangWei", fangWei);
        birthMap.put("YongShen", yongShen);

        return birthMap;
    }

}
