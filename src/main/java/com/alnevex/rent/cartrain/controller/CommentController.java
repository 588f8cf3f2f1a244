/*
 * Singleton controller whose command constants are sent under the "Comment" function, for example
 * Comment/UserComment.
 */
package com.alnevex.rent.cartrain.controller;

/**
 * 评论API控制器
 * 
 */
public class CommentController extends BaseController {

    private static CommentController _c;
    public  final static String CMD_ORDER_SCORE_INFO = "OrderScoreInfo";
    public  final static String CMD_SCORE_ITEMS = "ScoreItems";
    public  final static String CMD_USER_COMMENT = "UserComment";
    public  final static String CMD_COMMENT_INTERACT = "CommentInteract";
    public  final static String CMD_USER_COMMENT_APPEND = "UserCommentAppend";
    public  final static String CMD_ORDER_COMMENT_INFO = "OrderCommentInfo";
    /**
     * This and CMD_COPR_USE_SCORE_INFO hold the same value, so both send the same CorpUseScoreInfo
     * command.
     */
    public  final static String CMD_CORP_USE_SCORE_INFO = "CorpUseScoreInfo";
    /**
     * Same value as CMD_COPR_USE_COMMENT_INFO; the string sent is CorpUserCommentInfo, not
     * CorpUseCommentInfo.
     */
    public  final static String CMD_CORP_USE_COMMENT_INFO = "CorpUserCommentInfo";
    public  final static String CMD_ADVISE = "Advise";
    public  final static String CMD_COACH_SCORE_COMMENT_INFO = "CoachScoreCommentInfo";
    public  final static String CMD_CROP_SCORE_COMMENT_INFO = "CorpScoreCommentInfo";
    public  final static String CMD_COPR_USE_SCORE_INFO = "CorpUseScoreInfo";
    public  final static String CMD_COPR_USE_COMMENT_INFO =  "CorpUserCommentInfo";
    /**
     * Sends OrderScoreCommentInfo, not a command named TotalCommentInfo.
     */
    public  final static String CMD_TOTAL_COMMENT_INFO = "OrderScoreCommentInfo";
    /**
     * Under this controller Feedback goes to Comment/Feedback, separate from OrderController's
     * CMD_FEEDBACK_ORDERS.
     */
    public  final static String CMD_FEEKBACK =  "Feedback";
    public static CommentController getInstance() {
        if (_c == null)
            _c = new CommentController();
        return _c;
    }

    private CommentController() {
        // 控制层初始化
        super("Comment");
    }
}
