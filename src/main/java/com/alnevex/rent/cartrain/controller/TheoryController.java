/*
 * Singleton controller whose commands go under the "Theory" function, for example
 * Theory/TheoryRecords.
 */
package com.alnevex.rent.cartrain.controller;

/**
 * 理论
 *
 */
public class TheoryController extends BaseController {

    private static TheoryController _c;

    public static TheoryController getInstance() {
        if (_c == null)
            _c = new TheoryController();
        return _c;
    }

    private TheoryController() {
        // 控制层初始化
        super("Theory");
    }

    /**
     * 理论记录
     */
    public  static final String CMD_THEORY_RECORDS = "TheoryRecords";

    /**
     * Sent as Theory/TheoryCancel; the three URL commands below send TheoryOrderUrl,
     * TheoryBriefUrl and TheoryQueryUrl.
     */
    public static final String CMD_THEORY_CANCEL = "TheoryCancel";
    public static final String CMD_THEORY_ORDER_URL = "TheoryOrderUrl";
    /**
     * The constant says BRIE, but the string sent is TheoryBriefUrl.
     */
    public static final String CMD_THEORY_BRIE_URL = "TheoryBriefUrl";
    public static final String CMD_THEORY_QUERY_URL = "TheoryQueryUrl";

}
