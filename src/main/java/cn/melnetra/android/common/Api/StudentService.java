package cn.melnetra.android.common.Api;

import cn.melnetra.android.common.bean.AddTaskInfoBean;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.CheckConfigResult;
import cn.melnetra.android.common.bean.CheckForceResult;
import cn.melnetra.android.common.bean.CheckIsEndBean;
import cn.melnetra.android.common.bean.CodeBean;
import cn.melnetra.android.common.bean.CompetitionQuestionBean;
import cn.melnetra.android.common.bean.DestributionBean;
import cn.melnetra.android.common.bean.DownloadInfoBean;
import cn.melnetra.android.common.bean.ExportRecordBySubjectIdBean;
import cn.melnetra.android.common.bean.ExportRecordIdBean;
import cn.melnetra.android.common.bean.ExtendTaskBean;
import cn.melnetra.android.common.bean.FollowResult;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.KnowledgeMarkedStatu;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.OnlineTaskDetailBean;
import cn.melnetra.android.common.bean.OnlineTaskListBean;
import cn.melnetra.android.common.bean.OverViewBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionIdsUncheckBean;
import cn.melnetra.android.common.bean.QuestionVideoBean;
import cn.melnetra.android.common.bean.RedisSubjectBean;
import cn.melnetra.android.common.bean.ShareBean;
import cn.melnetra.android.common.bean.StingResult;
import cn.melnetra.android.common.bean.StuDetailInfo;
import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.bean.TaskIdAndStatusBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.bean.TimeBean;
import cn.melnetra.android.common.bean.UserBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.bean.oralResidueTime;
import cn.melnetra.android.common.bean.questionFeedbackBean;
import cn.melnetra.android.common.model.entity.homework.MyObject;

import java.util.List;
import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import rx.Observable;

/**
 * The school server's calls for the student (Retrofit 1; adapters from
 * NewApi.getCommonAdapterWithToken). Each call is a form POST to /student/<method> with the fields
 * of its post body (Util.parseBody) and each further argument as a field named like the argument,
 * repeated for every element of an array or list. The answer is the bare JSON of the result; a
 * failure comes back as an exception carrying the server's message.
 */
public interface StudentService {

    // Creates the extension practice of a task.
    @FormUrlEncoded
    @POST("/student/addExtendTask")
    Observable<AddTaskInfoBean> addExtendTask(@FieldMap Map<String, String> params);

    // Sends the student's feedback.
    @FormUrlEncoded
    @POST("/student/addFeedBack")
    Observable<Boolean> addFeedBack(@FieldMap Map<String, String> params);

    // Adds a knowledge point of the student's own.
    @FormUrlEncoded
    @POST("/student/addKnowledge")
    Observable<KnowleageBean> addKnowledge(@FieldMap Map<String, String> params);

    // Records the explanation video the student watched.
    @FormUrlEncoded
    @POST("/student/addStuVideo")
    Observable<Boolean> addStuVideo(@FieldMap Map<String, String> params);

    // Enters a question of the student's own (first entry form).
    @FormUrlEncoded
    @POST("/student/addWrongQuestion")
    Observable<Boolean> addWrongQuestion(@FieldMap Map<String, String> params,
            @Field("reasonIds") List<String> reasonIds);

    // Enters a question of the student's own (photo entry).
    @FormUrlEncoded
    @POST("/student/addWrongQuestionV2")
    Observable<Boolean> addWrongQuestionV2(@FieldMap Map<String, String> params,
            @Field("reasonIds") List<String> reasonIds);

    // Adds a wrong reason of the student's own.
    @FormUrlEncoded
    @POST("/student/addWrongReason")
    Observable<WrongReasonBean> addWrongReason(@FieldMap Map<String, String> params);

    // Binds a phone number after its SMS code.
    @FormUrlEncoded
    @POST("/student/bindMobile")
    Observable<Boolean> bindMobile(@FieldMap Map<String, String> params);

    // Stops following a question.
    @FormUrlEncoded
    @POST("/student/cancelFollow")
    Observable<Boolean> cancelFollow(@FieldMap Map<String, String> params);

    // Takes back the student's wrong mark on an answer.
    @FormUrlEncoded
    @POST("/student/cancelMarked")
    Observable<Boolean> cancelMarked(@FieldMap Map<String, String> params);

    // Sets the avatar URL.
    @FormUrlEncoded
    @POST("/student/changeHeadImage")
    Observable<Boolean> changeHeadImage(@FieldMap Map<String, String> params);

    // Changes the password; a wrong old one fails.
    @FormUrlEncoded
    @POST("/student/changePwd")
    Observable<Boolean> changePwd(@FieldMap Map<String, String> params);

    // Whether a task has an extension practice, and in which state.
    @FormUrlEncoded
    @POST("/student/checkEndtendTask")
    Observable<ExtendTaskBean> checkEndtendTask(@FieldMap Map<String, String> params);

    // Whether binding a phone number is required.
    @FormUrlEncoded
    @POST("/student/checkIsForce")
    Observable<CheckForceResult> checkIsForce(@FieldMap Map<String, String> params);

    // Whether a question has knowledge points.
    @FormUrlEncoded
    @POST("/student/checkKnowledge")
    Observable<Boolean> checkKnowledge(@FieldMap Map<String, String> params);

    // Whether the typed password is the student's.
    @FormUrlEncoded
    @POST("/student/checkPassword")
    Observable<Boolean> checkPassword(@FieldMap Map<String, String> params);

    // Whether the reason and knowledge-point sections show (and are required).
    @FormUrlEncoded
    @POST("/student/checkReasonAndKnowledge")
    Observable<CheckConfigResult> checkReasonAndKnowledge(@FieldMap Map<String, String> params);

    // File name and URL of an export record's PDF.
    @FormUrlEncoded
    @POST("/student/downloadInfo")
    Observable<DownloadInfoBean> downloadInfo(@FieldMap Map<String, String> params);

    // The student's export records in a subject.
    @FormUrlEncoded
    @POST("/student/exportRecordBySunjectId")
    Observable<BaseListBean<ExportRecordBySubjectIdBean>> exportRecordBySunjectId(
            @FieldMap Map<String, String> params);

    // The extension practice of a task.
    @FormUrlEncoded
    @POST("/student/extendTaskGet")
    Observable<AddTaskInfoBean> extendTaskGet(@FieldMap Map<String, String> params);

    // The questions of an extension practice.
    @FormUrlEncoded
    @POST("/student/extendTaskQuestions")
    Observable<List<QuestionBean>> extendTaskQuestions(@FieldMap Map<String, String> params);

    // Answers one extension question; true when right.
    @FormUrlEncoded
    @POST("/student/extentTakAnswer")
    Observable<Boolean> extentTakAnswer(@FieldMap Map<String, String> params);

    // Sets a new password after an SMS code (forgot password).
    @FormUrlEncoded
    @POST("/student/findPassword")
    Observable<Boolean> findPassword(@FieldMap Map<String, String> params);

    // Follows a question.
    @FormUrlEncoded
    @POST("/student/followQuestion")
    Observable<Boolean> followQuestion(@FieldMap Map<String, String> params);

    // The knowledge points to choose from.
    @FormUrlEncoded
    @POST("/student/getAllPoints")
    Observable<List<KnowleageBean>> getAllPoints(@FieldMap Map<String, String> params);

    // One page of the wrong reasons to choose from.
    @FormUrlEncoded
    @POST("/student/getAllReasons")
    Observable<List<WrongReasonBean>> getAllReasons(@FieldMap Map<String, String> params);

    // The questions and time limit of an oral race.
    @FormUrlEncoded
    @POST("/student/getCompetitionQuestionList")
    Observable<CompetitionQuestionBean> getCompetitionQuestionList(
            @FieldMap Map<String, String> params);

    // One page of the questions the student entered.
    @FormUrlEncoded
    @POST("/student/getEnteringQuestion")
    Observable<BaseListBean<QuestionBean>> getEnteringQuestion(
            @FieldMap Map<String, String> params);

    // An export record of the wrong questions on a knowledge point, less the unchecked ones.
    @FormUrlEncoded
    @POST("/student/getExportIdByStudent")
    Observable<ExportRecordIdBean> getExportIdByStudent(@FieldMap Map<String, String> params,
            @Field("uncheckedIds") String[] uncheckedIds);

    // One page of the homework of a subject in a month.
    @FormUrlEncoded
    @POST("/student/getHomeworkList")
    Observable<BaseListBean<TaskInfoBean>> getHomeworkList(@FieldMap Map<String, String> params);

    // One page of the questions of an export record.
    @FormUrlEncoded
    @POST("/student/geTitleList")
    Observable<BaseListBean<QuestionBean>> geTitleList(@FieldMap Map<String, String> params);

    // The knowledge points suggested for a question.
    @FormUrlEncoded
    @POST("/student/getKnowleageRecommend")
    Observable<List<KnowledgeTreeBean>> getKnowleageRecommend(@FieldMap Map<String, String> params);

    // The knowledge points chosen for an answer.
    @FormUrlEncoded
    @POST("/student/getKnowledge")
    Observable<List<KnowledgeTreeBean>> getKnowledge(@FieldMap Map<String, String> params);

    // Wrong questions per knowledge point in a subject.
    @FormUrlEncoded
    @POST("/student/getKnowledgePercentList")
    Observable<List<KnowledgeMarkedStatu>> getKnowledgePercentList(
            @FieldMap Map<String, String> params);

    // The knowledge-point tree (its root) for a question.
    @FormUrlEncoded
    @POST("/student/getKnowledgeTree")
    Observable<KnowledgeTreeBean> getKnowledgeTree(@FieldMap Map<String, String> params);

    // The months that have wrong questions in a subject.
    @FormUrlEncoded
    @POST("/student/getMonths")
    Observable<List<TimeBean>> getMonths(@FieldMap Map<String, String> params);

    // The wrong-question counters of a subject.
    @FormUrlEncoded
    @POST("/student/getOverView")
    Observable<OverViewBean> getOverView(@FieldMap Map<String, String> params);

    // An upload token and the download domain.
    @FormUrlEncoded
    @POST("/student/getQNToken")
    Observable<QiNiuToken> getQNToken(@FieldMap Map<String, String> params);

    // A question found through one of its answers.
    @FormUrlEncoded
    @POST("/student/getQuestionByAnswerId")
    Observable<QuestionBean> getQuestionByAnswerId(@FieldMap Map<String, String> params);

    // One question of a task with the student's answers, newest first.
    @FormUrlEncoded
    @POST("/student/getQuestionDetail")
    Observable<QuestionBean> getQuestionDetail(@FieldMap Map<String, String> params);

    // An export record of the filtered wrong questions, less the unchecked ones.
    @FormUrlEncoded
    @POST("/student/getQuestionIdsUncheck")
    Observable<QuestionIdsUncheckBean> getQuestionIdsUncheck(@FieldMap Map<String, String> params,
            @Field("types") String[] types, @Field("questionTypes") String[] questionTypes,
            @Field("uncheckedIds") String[] uncheckedIds);

    // Whether the student follows a question.
    @FormUrlEncoded
    @POST("/student/getQuestionIsFollow")
    Observable<FollowResult> getQuestionIsFollow(@FieldMap Map<String, String> params);

    // One page of a task's questions with the student's answers.
    @FormUrlEncoded
    @POST("/student/getQuestionListByTaskId")
    Observable<BaseListBean<QuestionBean>> getQuestionListByTaskId(
            @FieldMap Map<String, String> params);

    // The wrong reasons chosen for a question of a task.
    @FormUrlEncoded
    @POST("/student/getQuestionReason")
    Observable<List<WrongReasonBean>> getQuestionReason(@FieldMap Map<String, String> params);

    // One page of the wrong questions on a knowledge point.
    @FormUrlEncoded
    @POST("/student/getQuestionsByKnowledgeId")
    Observable<BaseListBean<QuestionBean>> getQuestionsByKnowledgeId(
            @FieldMap Map<String, String> params);

    // One page of the wrong questions with a wrong reason.
    @FormUrlEncoded
    @POST("/student/getReasonQuestion")
    Observable<BaseListBean<QuestionBean>> getReasonQuestion(@FieldMap Map<String, String> params);

    // Knowledge-point names suggested for a question.
    @FormUrlEncoded
    @POST("/student/getRecommend")
    Observable<List<String>> getRecommend(@FieldMap Map<String, String> params);

    // Wrong-reason names suggested under a parent reason.
    @FormUrlEncoded
    @POST("/student/getRecommendReason")
    Observable<List<String>> getRecommendReason(@FieldMap Map<String, String> params);

    // Mails an export record's PDF.
    @FormUrlEncoded
    @POST("/student/getSendEmail")
    Observable<Boolean> getSendEmail(@FieldMap Map<String, String> params);

    // The answers shared in a task's group.
    @FormUrlEncoded
    @POST("/student/getShareList")
    Observable<BaseListBean<ShareBean>> getShareList(@FieldMap Map<String, String> params);

    // The explanation videos of a question.
    @FormUrlEncoded
    @POST("/student/getStudentVideoList")
    Observable<List<QuestionVideoBean.ContentBean>> getStudentVideoList(
            @FieldMap Map<String, String> params);

    // The student's profile.
    @FormUrlEncoded
    @POST("/student/getStuInfo")
    Observable<StuDetailInfo> getStuInfo(@FieldMap Map<String, String> params,
            @Field("userId") String userId);

    // The student's homework time per subject.
    @FormUrlEncoded
    @POST("/student/getSubjectCost")
    Observable<List<SubjectBean>> getSubjectCost(@FieldMap Map<String, String> params);

    // An export record of the wrong questions with a wrong reason, less the unchecked ones.
    @FormUrlEncoded
    @POST("/student/getTagIdLevell")
    Observable<ExportRecordIdBean> getTagIdLevell(@FieldMap Map<String, String> params,
            @Field("uncheckedIds") String[] uncheckedIds);

    // One homework task.
    @FormUrlEncoded
    @POST("/student/getTask")
    Observable<TaskInfoBean> getTask(@FieldMap Map<String, String> params);

    // One page of the followed questions of a subject.
    @FormUrlEncoded
    @POST("/student/getTaskFollow")
    Observable<BaseListBean<QuestionBean>> getTaskFollow(@FieldMap Map<String, String> params);

    // The student's subjects with their open homework counts.
    @FormUrlEncoded
    @POST("/student/getTaskList")
    Observable<List<SubjectBean>> getTaskList(@FieldMap Map<String, String> params);

    // The student's teachers.
    @FormUrlEncoded
    @POST("/student/getTeacherList")
    Observable<List<TeacherDetailBean>> getTeacherList(@FieldMap Map<String, String> params);

    // The months that have homework in a subject, newest first.
    @FormUrlEncoded
    @POST("/student/getTimeList")
    Observable<List<TimeBean>> getTimeList(@FieldMap Map<String, String> params);

    // The typical (shared) questions of a task.
    @FormUrlEncoded
    @POST("/student/getTypicalList")
    Observable<BaseListBean<QuestionBean>> getTypicalList(@FieldMap Map<String, String> params);

    // An export record of typical questions for the student.
    @FormUrlEncoded
    @POST("/student/getTypicalWrongQuestion")
    Observable<ExportRecordIdBean> getTypicalWrongQuestion(@FieldMap Map<String, String> params);

    // Sets an export record's unchecked questions, and its print options.
    @FormUrlEncoded
    @POST("/student/getUpdateQuestionIds")
    Observable<Boolean> getUpdateQuestionIds(@FieldMap Map<String, String> params,
            @Field("uncheckedIds") String[] uncheckedIds);

    // An upload token and the download domain; called on a worker thread.
    @FormUrlEncoded
    @POST("/student/getUploadToken")
    QiNiuToken getUploadToken(@FieldMap Map<String, String> params);

    // The subjects with their counts of questions to revise.
    @FormUrlEncoded
    @POST("/student/getWrongAnswer")
    Observable<List<SubjectBean>> getWrongAnswer(@FieldMap Map<String, String> params);

    // One page of the wrong questions of a month.
    @FormUrlEncoded
    @POST("/student/getWrongByMonth")
    Observable<BaseListBean<QuestionBean>> getWrongByMonth(@FieldMap Map<String, String> params);

    // One page of the wrong questions filtered by kind, question type and time.
    @FormUrlEncoded
    @POST("/student/getWrongCondition")
    Observable<BaseListBean<QuestionBean>> getWrongCondition(@FieldMap Map<String, String> params,
            @Field("types") String[] types, @Field("questionTypes") String[] questionTypes);

    // Wrong questions per wrong reason in a subject.
    @FormUrlEncoded
    @POST("/student/getWrongDestribute")
    Observable<List<DestributionBean>> getWrongDestribute(@FieldMap Map<String, String> params);

    // One page of the wrong questions not yet revised.
    @FormUrlEncoded
    @POST("/student/getWrongNoRevise")
    Observable<BaseListBean<QuestionBean>> getWrongNoRevise(@FieldMap Map<String, String> params);

    // One page of the wrong questions of a task.
    @FormUrlEncoded
    @POST("/student/getWrongQuestionByTask")
    Observable<BaseListBean<QuestionBean>> getWrongQuestionByTask(
            @FieldMap Map<String, String> params);

    // The wrong reasons chosen for a question of a task.
    @FormUrlEncoded
    @POST("/student/getWrongReasons")
    Observable<List<WrongReasonTree>> getWrongReasons(@FieldMap Map<String, String> params);

    // The wrong-reason tree (its root) of a subject.
    @FormUrlEncoded
    @POST("/student/getWrongReasonTree")
    Observable<WrongReasonTree> getWrongReasonTree(@FieldMap Map<String, String> params);

    // One page of the revised questions.
    @FormUrlEncoded
    @POST("/student/getWrongRevised")
    Observable<BaseListBean<QuestionBean>> getWrongRevised(@FieldMap Map<String, String> params);

    // Logs in; the answer carries the token.
    @FormUrlEncoded
    @POST("/student/loginPost")
    Observable<UserBean> loginPost(@FieldMap Map<String, String> params);

    // Marks every question of a task right.
    @FormUrlEncoded
    @POST("/student/markAllRight")
    Observable<Boolean> markAllRight(@FieldMap Map<String, String> params);

    // The student marks a question of a paper task wrong.
    @FormUrlEncoded
    @POST("/student/markQuestion")
    Observable<Double> markQuestion(@FieldMap Map<String, String> params,
            @Field("reasonIds") String[] reasonIds, @Field("knowledgeIds") String[] knowledgeIds);

    // Replaces (or clears) the pictures of subjective answers.
    @FormUrlEncoded
    @POST("/student/modifyAnswer")
    Observable<List<AnswerInfo>> modifyAnswer(@FieldMap Map<String, String> params,
            @Field("answerIds") String[] answerIds);

    // Mails a paper practice's PDF.
    @FormUrlEncoded
    @POST("/student/offlineTaskEmail")
    Observable<Boolean> offlineTaskEmail(@FieldMap Map<String, String> params);

    // The questions of a paper-practice export record.
    @FormUrlEncoded
    @POST("/student/offlineTaskExportId")
    Observable<List<QuestionBean>> offlineTaskExportId(@FieldMap Map<String, String> params);

    // Hands in an online practice.
    @FormUrlEncoded
    @POST("/student/onlineTask")
    Observable<Boolean> onlineTask(@FieldMap Map<String, String> params);

    // The report of an online practice.
    @FormUrlEncoded
    @POST("/student/onlineTaskDetail")
    Observable<OnlineTaskDetailBean> onlineTaskDetail(@FieldMap Map<String, String> params);

    // One page of the student's online practices.
    @FormUrlEncoded
    @POST("/student/onlineTaskList")
    Observable<List<OnlineTaskListBean>> onlineTaskList(@FieldMap Map<String, String> params);

    // The kinds of error a student can report on a question.
    @FormUrlEncoded
    @POST("/student/questionFeedback")
    Observable<List<questionFeedbackBean>> questionFeedback(@FieldMap Map<String, String> params);

    // The export record of a subject's paper practice.
    @FormUrlEncoded
    @POST("/student/recommendOfflineTask")
    Observable<ExportRecordIdBean> recommendOfflineTask(@FieldMap Map<String, String> params);

    // The questions of an online practice.
    @FormUrlEncoded
    @POST("/student/recommendOnlineTask")
    Observable<List<QuestionBean>> recommendOnlineTask(@FieldMap Map<String, String> params);

    // A question the student entered.
    @FormUrlEncoded
    @POST("/student/recordStuQuestion")
    Observable<QuestionBean> recordStuQuestion(@FieldMap Map<String, String> params);

    // The subjects with practice enabled for the student's school.
    @FormUrlEncoded
    @POST("/student/schoolAuthority")
    Observable<List<RedisSubjectBean>> schoolAuthority(@FieldMap Map<String, String> params);

    // Sends an SMS code; the answer carries the code.
    @FormUrlEncoded
    @POST("/student/sendSms")
    Observable<CodeBean> sendSms(@FieldMap Map<String, String> params);

    // Sets the homework time of a subject.
    @FormUrlEncoded
    @POST("/student/setCostTime")
    Observable<MyObject> setCostTime(@FieldMap Map<String, String> params);

    // Ends the session of the token.
    @FormUrlEncoded
    @POST("/student/signOut")
    Observable<Boolean> signOut(@FieldMap Map<String, String> params);

    // The student marks a question wrong, with pictures.
    @FormUrlEncoded
    @POST("/student/signQuestion")
    Observable<Double> signQuestion(@FieldMap Map<String, String> params,
            @Field("reasonIds") String[] reasonIds, @Field("knowledgeIds") String[] knowledgeIds);

    // Saves the wrong reasons of an answer.
    @FormUrlEncoded
    @POST("/student/submitChoose")
    Observable<Boolean> submitChoose(@FieldMap Map<String, String> params,
            @Field("reasonIds") String[] reasonIds);

    // Saves the knowledge points of an answer.
    @FormUrlEncoded
    @POST("/student/submitChoosePoint")
    Observable<Boolean> submitChoosePoint(@FieldMap Map<String, String> params,
            @Field("knowledgeIds") String[] knowledgeIds);

    // Answers one question of an oral race.
    @FormUrlEncoded
    @POST("/student/submitCompetition")
    Observable<List<AnswerInfo>> submitCompetition(@FieldMap Map<String, String> params);

    // Hands in an online task.
    @FormUrlEncoded
    @POST("/student/submitHomework")
    Observable<Boolean> submitHomework(@FieldMap Map<String, String> params);

    // Saves the knowledge points of an answer.
    @FormUrlEncoded
    @POST("/student/submitKnowledge")
    Observable<Boolean> submitKnowledge(@FieldMap Map<String, String> params,
            @Field("knowledgeIds") String[] knowledgeIds);

    // Hands in a paper task with the questions the student marked wrong.
    @FormUrlEncoded
    @POST("/student/submitOffline")
    Observable<Boolean> submitOffline(@FieldMap Map<String, String> params,
            @Field("wrongQuestionIds") String[] wrongQuestionIds);

    // Answers questions of an online task (objective: answer; subjective: pictures).
    @FormUrlEncoded
    @POST("/student/submitOption")
    Observable<List<AnswerInfo>> submitOption(@FieldMap Map<String, String> params,
            @Field("questionIds") String[] questionIds);

    // Revises a wrong answer.
    @FormUrlEncoded
    @POST("/student/submitRevise")
    Observable<Boolean> submitRevise(@FieldMap Map<String, String> params,
            @Field("reasonIds") String[] reasonIds, @Field("knowledgeIds") String[] knowledgeIds);

    // Saves the student's note on an answer.
    @FormUrlEncoded
    @POST("/student/submtitNote")
    Observable<Boolean> submtitNote(@FieldMap Map<String, String> params);

    // Whether a task's deadline has passed.
    @FormUrlEncoded
    @POST("/student/taskCheckIsEnd")
    Observable<CheckIsEndBean> taskCheckIsEnd(@FieldMap Map<String, String> params);

    // Starts or resumes an oral race; the answer carries the seconds left.
    @FormUrlEncoded
    @POST("/student/taskCompetition")
    Observable<oralResidueTime> taskCompetition(@FieldMap Map<String, String> params);

    // The student's current online practice in a subject.
    @FormUrlEncoded
    @POST("/student/taskIdAndStatus")
    Observable<TaskIdAndStatusBean> taskIdAndStatus(@FieldMap Map<String, String> params);

    // Ends an oral race.
    @FormUrlEncoded
    @POST("/student/taskSubmitCompetition")
    Observable<Boolean> taskSubmitCompetition(@FieldMap Map<String, String> params);

    // Logs an error text of the client.
    @FormUrlEncoded
    @POST("/student/testVerify")
    Observable<Boolean> testVerify(@FieldMap Map<String, String> params);

    // Changes the bound phone number after its SMS code.
    @FormUrlEncoded
    @POST("/student/updateMobile")
    Observable<Boolean> updateMobile(@FieldMap Map<String, String> params);

    // Edits a question the student entered.
    @FormUrlEncoded
    @POST("/student/updateRecordStuQuestion")
    Observable<Boolean> updateRecordStuQuestion(@FieldMap Map<String, String> params,
            @Field("reasonIds") String[] reasonIds);

    // Asks the teacher about a question, with a comment.
    @FormUrlEncoded
    @POST("/student/voteQuestion")
    Observable<StingResult> voteQuestion(@FieldMap Map<String, String> params);

    // Reports errors in a question.
    @FormUrlEncoded
    @POST("/student/wrongQuestionFeedback")
    Observable<Boolean> wrongQuestionFeedback(@FieldMap Map<String, String> params);
}
