// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Utils {

    private static Utils instance;

    public static synchronized Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    /** Shows only the last four digits, e.g. "6222001234567890" gives "**** **** **** 7890". */
    public String formatMaskCardNo(String cardNo) {
        if (cardNo == null || cardNo.length() < 4) {
            return cardNo;
        }
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    /**
     * Checks a resident id card number (15 digits, or 17 digits and a check character): "" when
     * it is acceptable, otherwise the message to show.
     */
    public String IDCardValidate(String idCard) {
        if (idCard == null || idCard.length() == 0) {
            return "请输入身份证号码";
        }
        String birth;
        if (idCard.matches("\\d{15}")) {
            birth = "19" + idCard.substring(6, 12);
        } else if (idCard.matches("\\d{17}[0-9Xx]")) {
            birth = idCard.substring(6, 14);
        } else {
            return "身份证号码应为15位或18位";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            format.parse(birth);
        } catch (ParseException e) {
            return "身份证出生日期无效";
        }
        if (idCard.length() == 18) {
            int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * weights[i];
            }
            if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
                return "身份证号码校验位不正确";
            }
        }
        return "";
    }

    public boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
