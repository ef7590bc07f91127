/*
 * Holds one student homework and turns it into list rows for display. It keeps the homework info,
 * stats, the ordered questions, the paths locating each question in its source, and the student's
 * answers. convertQuestionListViewModel groups paths by source: each book source gets a source
 * row, then chapter rows sorted by chapter id and page, each followed by its matching questions;
 * other sources follow with their questions. Each question row pairs a path with its Question and
 * any QuestionAnswer found by id and idx. sliceOnSelect and updateAnswerAfterCommit change the
 * paths and answers in place, so later lookups see the reduced or replaced data.
 */
package cn.melnetra.android.student.domain;

import android.text.TextUtils;

import cn.melnetra.android.common.model.QuestionBiz;
import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.entity.answer.StuHomeworkStat;
import cn.melnetra.android.common.model.entity.homework.StudentHomeworkInfo;
import cn.melnetra.android.common.model.enumeration.HomeworkStatus;
import cn.melnetra.android.common.model.v2.question.CascadeInfo;
import cn.melnetra.android.common.model.v2.question.QuestionAnswer;
import cn.melnetra.android.common.model.v2.question.ResultCommitAnswer;
import cn.melnetra.android.common.model.v2.question.SingleQuestionInfo;
import cn.melnetra.android.common.model.v2.question.SingleQuestionPath;
import cn.melnetra.android.student.views.questionlist.model.ChapterInfo;
import cn.melnetra.android.student.views.questionlist.model.SourceOwnInfo;
import cn.melnetra.android.student.views.questionlist.viewmodel.QuestionListItem;
import cn.melnetra.android.student.views.questionlist.viewmodel.QuestionListItemChapter;
import cn.melnetra.android.student.views.questionlist.viewmodel.QuestionListItemImage;
import cn.melnetra.android.student.views.questionlist.viewmodel.QuestionListItemQuestion;
import cn.melnetra.android.student.views.questionlist.viewmodel.QuestionListItemSource;
import cn.melnetra.android.student.views.questionlist.viewmodel.QuestionListItemStat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * <pre>
 * 表示学生端一次作业。
 * </pre>
 */
public class StuHomework implements Serializable {

    public int taskId;

    public StudentHomeworkInfo homeworkInfo;
    public StuHomeworkStat homeworkStat;

    // 保证顺序不变的list.
    public List<Question> questions;

    public List<SingleQuestionPath> homeWorkQuestionPaths;
    public List<QuestionAnswer> answers;

    /**
     * Only questions gets an empty list. homeworkInfo, homeworkStat, homeWorkQuestionPaths and
     * answers stay null until assigned, and the methods that iterate or dereference them need them
     * set first.
     */
    public StuHomework(int taskId) {
        this.taskId = taskId;
        questions = new ArrayList<>();
    }

    public HomeworkStatus getHomeworkStatus() {
        return homeworkInfo.getEnumStatus();
    }

    /**
     * With showStat, a stats row comes first, but only when homeworkStat exists and homeworkInfo
     * allows it. Grouping relies on SourceOwnInfo equality for keys built from owner id, title and
     * source. Book groups come out in HashMap order and other sources in HashSet order. Within a
     * book, chapters follow the comparator and questions follow the path list order.
     */
    public List<QuestionListItem> convertQuestionListViewModel(boolean showStat) {
        List<QuestionListItem> returnList = new ArrayList<>();

        // 书本来源为key放到map中，其他来源保存到set里
        Map<SourceOwnInfo, SortedSet<ChapterInfo>> resourceMap = new HashMap<>();
        Set<SourceOwnInfo> notBookResourceSet = new HashSet<>();

        for (SingleQuestionPath singleQuestionPath : homeWorkQuestionPaths) {
            SourceOwnInfo sourceOwnInfo = new SourceOwnInfo(
                    singleQuestionPath.getOwner().getId(),
                    singleQuestionPath.getOwner().getTitle(),
                    singleQuestionPath.getSource());

            // For a BOOK path the chapter comes from the last cascade entry, which must exist, and
            // the page comes from the question info.
            if (singleQuestionPath.getSource().equals("BOOK")) {
                CascadeInfo cascadeInfo = singleQuestionPath.getCascade().get(singleQuestionPath.getCascade().size() - 1);
                ChapterInfo chapterInfo = new ChapterInfo(cascadeInfo.getId(), cascadeInfo.getTitle(), singleQuestionPath.getQuestionInfo().getPage());
                if (!resourceMap.containsKey(sourceOwnInfo)) {
                    // Orders chapters by id, then by page. For example, (id 3, page 12) sorts
                    // before (id 3, page 15), which sorts before (id 4, page 1). Entries with
                    // equal id and page compare as 0, so the TreeSet keeps only the first, even
                    // when the titles differ.
                    SortedSet<ChapterInfo> chapters = new TreeSet<>(new Comparator<ChapterInfo>() {
                        @Override
                        public int compare(ChapterInfo lhs, ChapterInfo rhs) {
                            if (lhs.getId() > rhs.getId()) {
                                return 1;
                            } else if (lhs.getId() < rhs.getId()) {
                                return -1;
                            } else {
                                if (lhs.getPage() > rhs.getPage()) {
                                    return 1;
                                } else if (lhs.getPage() < rhs.getPage()) {
                                    return -1;
                                }
                            }
                            return 0;
                        }
                    });
                    chapters.add(chapterInfo);
                    resourceMap.put(sourceOwnInfo, chapters);
                } else {
                    // Adding a chapter with the same id and page as an existing one changes
                    // nothing, so each chapter row appears once.
                    resourceMap.get(sourceOwnInfo).add(chapterInfo);
                }
            } else {
                notBookResourceSet.add(sourceOwnInfo);
            }
        }

        if (showStat) {
            if (homeworkStat != null && homeworkInfo.canshowStat()) {
                returnList.add(
                        new QuestionListItemStat(
                                homeworkInfo.getAvgScore(),
                                homeworkStat.getRightCount(),
                                homeworkStat.getWrongCount(),
                                homeworkStat.getHalfRightCount()
                        )
                );
            }
        }

        for (Map.Entry<SourceOwnInfo, SortedSet<ChapterInfo>> entrySet : resourceMap.entrySet()) {
            SourceOwnInfo resourceOwnInfo = entrySet.getKey();
            returnList.add(new QuestionListItemSource(resourceOwnInfo));
            SortedSet<ChapterInfo> chapters = entrySet.getValue();
            for (ChapterInfo chapterInfo : chapters) {
                returnList.add(new QuestionListItemChapter(chapterInfo.getPage(), chapterInfo.getTitle()));
                // Scans every path again for each chapter, so the cost is paths times chapters. A
                // question is listed under a chapter only when its source, owner id, page and
                // last-cascade title all match.
                for (SingleQuestionPath singleQuestionPath : homeWorkQuestionPaths) {
                    if (singleQuestionPath.getSource().equals(resourceOwnInfo.getSource())
                            && singleQuestionPath.getOwner().getId() == resourceOwnInfo.getId()
                            && singleQuestionPath.getQuestionInfo().getPage() == chapterInfo.getPage()
                            && chapterInfo.getTitle().equals(singleQuestionPath.getCascade()
                                    .get(singleQuestionPath.getCascade().size() - 1).getTitle())) {
                        // The questions list needs an entry with this path's question id, because
                        // the row builder calls methods on the returned Question.
                        Question question = getQuestion(singleQuestionPath.getQuestionInfo().getId(),
                                singleQuestionPath.getQuestionInfo().getIdx());
                        returnList.add(buildQuestionListItemQuestion(singleQuestionPath, question));
                    }
                }
            }
        }

        // Non-book sources get no chapter rows. Every path with a matching source and owner id is
        // listed directly under the source row, in path order.
        for (SourceOwnInfo nrSourceOwnInfo : notBookResourceSet) {
            returnList.add(new QuestionListItemSource(nrSourceOwnInfo));
            for (SingleQuestionPath singleQuestionPath : homeWorkQuestionPaths) {
                if (singleQuestionPath.getSource().equals(nrSourceOwnInfo.getSource())
                        && singleQuestionPath.getOwner().getId() == nrSourceOwnInfo.getId()) {
                    int idx = singleQuestionPath.getQuestionInfo().getIdx();
                    Question question = getQuestion(singleQuestionPath.getQuestionInfo().getId(),
                            idx);
                    returnList.add(buildQuestionListItemQuestion(singleQuestionPath, question));
                }
            }
        }

        return returnList;
    }

    /**
     * Produces one row per given info, in input order. Each info must match a path, because
     * getQuestionPath returns null otherwise and the row builder reads the path.
     */
    public List<QuestionListItemQuestion> convertQuestionViewModels(List<SingleQuestionInfo> questionInfos) {
        List<QuestionListItemQuestion> result = new ArrayList<>();
        for (SingleQuestionInfo questionInfo : questionInfos) {
            Question question = getQuestion(questionInfo.getId(), questionInfo.getIdx());
            result.add(buildQuestionListItemQuestion(getQuestionPath(questionInfo), question));
        }
        return result;
    }

    public List<QuestionListItem> convertQuestionListViewModelOnSubmit(List<Image> imgs) {
        // The submit view leaves out the stats row and appends one image row per image after all
        // question rows.
        List<QuestionListItem> returnList = convertQuestionListViewModel(false);

        returnList.addAll(getImageItems(imgs));

        return returnList;
    }

    public ArrayList<QuestionListItem> getImageItems(List<Image> imgs) {
        ArrayList<QuestionListItem> returnList = new ArrayList<>();
        for (Image img : imgs) {
            returnList.add(new QuestionListItemImage(img));
        }
        return returnList;
    }

    /**
     * Type, number and body come from the Question at sub-index idx, and the info is cloned for
     * the row. Without an answer, the row is only flagged unanswered. For objective types the row
     * also carries the student's text and the sub-question's correct answer. Score, revision flag
     * and agree/share counts are copied only once the answer is marked.
     */
    private QuestionListItemQuestion buildQuestionListItemQuestion(SingleQuestionPath singleQuestionPath, Question question) {
        int idx = singleQuestionPath.getQuestionInfo().getIdx();
        QuestionListItemQuestion questionListItemQuestion = new QuestionListItemQuestion(
                singleQuestionPath.getQuestionInfo().clone(),
                question.getQuestionType(idx),
                question.getQuestionNumber(singleQuestionPath.getQuestionInfo().getNumber(), idx),
                question.getQuestionBody(idx)
        );

        QuestionAnswer questionAnswer = getQuestionAnswer(singleQuestionPath.getQuestionInfo().getId(), idx);
        if (questionAnswer == null) {
            questionListItemQuestion.setAnswered(false);
        } else {
            questionListItemQuestion.setAnswered(true);
            if (QuestionBiz.isObjective(questionListItemQuestion.getQuestionType())) {
                questionListItemQuestion.setObjectiveAnswer(questionAnswer.getText());
                questionListItemQuestion.setRightAnswer(question.getSubQuestion(idx).getAnswer());
            }

            questionListItemQuestion.setMarked(questionAnswer.isMarked());
            if (questionAnswer.isMarked()) {
                questionListItemQuestion.setMarkScore(questionAnswer.getScore());
                questionListItemQuestion.setRevised(questionAnswer.isRevised());
                questionListItemQuestion.setAgreeCount(questionAnswer.getAgreeCount());
                questionListItemQuestion.setShareCount(questionAnswer.getShareCount());
            }
        }

        return questionListItemQuestion;
    }

    /**
     * Linear search by SingleQuestionInfo.equals; it returns the first matching path, or null if
     * none matches.
     */
    public SingleQuestionPath getQuestionPath(SingleQuestionInfo singleQuestionInfo) {
        for (SingleQuestionPath singleQuestionPath : homeWorkQuestionPaths) {
            if (singleQuestionPath.getQuestionInfo().equals(singleQuestionInfo)) {
                return singleQuestionPath;
            }
        }
        return null;
    }

    /**
     * Returns the first question whose id matches, or null. idx takes no part in the match.
     */
    public Question getQuestion(int id, int idx) {
        for (Question question : questions) {
            if (question.getQuestionId() == id) {
                return question;
            }
        }
        return null;
    }

    /**
     * Matches on both question id and sub-index, and returns null when the student has no answer
     * for that pair.
     */
    public QuestionAnswer getQuestionAnswer(int id, int idx) {
        for (QuestionAnswer qa : answers) {
            if ((qa.getQuestionId() == id) && (qa.getIdx() == idx)) {
                return qa;
            }
        }
        return null;
    }

    /**
     * Copies by serialising this object to a byte array and reading it back, so every reachable
     * field must be Serializable. On IOException or ClassNotFoundException it returns null instead
     * of throwing.
     */
    @Deprecated
    public StuHomework deepClone() {
        try {
            // 将对象写到流里
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(this);
            // 从流里读出来
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            return (StuHomework) (oi.readObject());
        } catch (IOException e) {
            return null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * 对作业进行切片，只留下被选中题目的路径。
     *
     * @param selections 被选中题目的SingleQuestionInfo
     */
    public void sliceOnSelect(ArrayList<SingleQuestionInfo> selections) {
        // The result follows the order of selections, not of the original paths. A selection with
        // no match is dropped, and one matching several paths adds each of them.
        List<SingleQuestionPath> singleQuestionPaths = new ArrayList<>();
        for (SingleQuestionInfo selection : selections) {
            for (SingleQuestionPath singleQuestionPath : homeWorkQuestionPaths) {
                if (singleQuestionPath.getQuestionInfo().equals(selection)) {
                    singleQuestionPaths.add(singleQuestionPath);
                }
            }
        }
        homeWorkQuestionPaths = null;
        homeWorkQuestionPaths = singleQuestionPaths;
    }

    /**
     * 用提交返回的答案替换旧答案，没有图片也没有文字的答案不再保留。
     */
    public void updateAnswerAfterCommit(ResultCommitAnswer resultCommitAnswer) {
        // First, for each returned answer, removes the first existing answer equal to it under
        // QuestionAnswer.equals. Then it adds back only returned answers that have at least one
        // image or non-empty text. For example, a returned answer with no images and empty text
        // deletes the old entry and is not re-added.
        List<QuestionAnswer> retrAnswers = resultCommitAnswer.getAnswers();
        for (QuestionAnswer retrAnswer : retrAnswers) {
            Iterator<QuestionAnswer> iterator = answers.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(retrAnswer)) {
                    iterator.remove();
                    break;
                }
            }
        }
        for (QuestionAnswer qa : retrAnswers) {
            if ((qa.getImages() != null && qa.getImages().size() > 0) || (!TextUtils.isEmpty(qa.getText()))) {
                answers.add(qa);
            }
        }
    }

    public ArrayList<Image> getSelectionAnswerImages(ArrayList<SingleQuestionInfo> selections) {
        // Only the first selection decides the result, and its answer's images are returned. Empty
        // selections or a missing answer give a new empty list. The cast needs getImages() to be
        // an ArrayList at runtime, and a null image list comes back as null.
        if (selections.size() == 0) {
            return new ArrayList<>();
        } else if (selections.size() == 1) {
            SingleQuestionInfo selection = selections.get(0);
            QuestionAnswer questionAnswer = getQuestionAnswer(
                    selection.getId(),
                    selection.getIdx()
            );
            if (questionAnswer != null) {
                return (ArrayList<Image>) questionAnswer.getImages();
            }
        } else {
            SingleQuestionInfo single_q = selections.get(0);
            for (QuestionAnswer qa : answers) {
                if (single_q.getId() == qa.getQuestionId() && single_q.getIdx() == qa.getIdx()) {
                    return (ArrayList<Image>) qa.getImages();
                }
            }
        }
        return new ArrayList<>();
    }

    public ArrayList<SingleQuestionInfo> getRelatedQuestionInfos(SingleQuestionInfo singleQuestionInfo) {
        // If an answer exists for this id and sub-index, returns the infos recorded on that
        // answer. Otherwise it returns a one-element list holding the given info.
        for (QuestionAnswer qa : answers) {
            if (singleQuestionInfo.getId() == qa.getQuestionId() && singleQuestionInfo.getIdx() == qa.getIdx()) {
                return qa.getQuestionInfos();
            }
        }
        ArrayList<SingleQuestionInfo> result = new ArrayList<>();
        result.add(singleQuestionInfo);
        return result;
    }

    public ArrayList<SingleQuestionInfo> getQuestionInfos() {
        // Builds a fresh list of cloned infos in the same order as homeWorkQuestionPaths.
        ArrayList<SingleQuestionInfo> infos = new ArrayList<>();
        for (SingleQuestionPath singleQuestionPath : homeWorkQuestionPaths) {
            infos.add(singleQuestionPath.getQuestionInfo().clone());
        }
        return infos;
    }

    public boolean hasAutoMatchQuestion() {
        // Returns true at the first auto-matched path, and false when there are no paths or none
        // is auto-matched.
        for (SingleQuestionPath singleQuestionPath : homeWorkQuestionPaths) {
            if (singleQuestionPath.isAutoMatch()) {
                return true;
            }
        }

        return false;
    }
}
