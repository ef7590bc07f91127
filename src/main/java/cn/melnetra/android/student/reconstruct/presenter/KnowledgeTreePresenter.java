/*
 * Knowledge-point presenter: the model is built with this presenter passed straight in as its
 * callback. Requests to load chosen points, submit a selection, fetch a tree or cancel go to that
 * model, and onSuccess maps the request body type to saveKnowledge, submitFinish or
 * showKnowledgeTree after the base class has seen the reply.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.post.GetKnowledgePostBody;
import cn.melnetra.android.common.post.GetKnowledgetPointTree;
import cn.melnetra.android.common.post.SubmitKnowledgePostBody;
import cn.melnetra.android.student.reconstruct.model.IKnowledgeTreeModel;
import cn.melnetra.android.student.reconstruct.model.KnowledgeTreeModel;
import cn.melnetra.android.student.reconstruct.view.IKnowledgeTreeView;

import java.util.List;

public class KnowledgeTreePresenter extends StudentPresenter {
	private Context context;
	private IKnowledgeTreeView view;
	private IKnowledgeTreeModel model;
	
	public KnowledgeTreePresenter(Context context, IKnowledgeTreeView view) {
		this.context = context;
		this.view = view;
		model = new KnowledgeTreeModel(context,this);
	}
	
	@Override
	public void onSuccess(Object result, BasePostBody postBody) {
		// The base handler runs before any view callback for every reply, including body types
		// that match no branch below.
		super.onSuccess(result, postBody);
		if(postBody instanceof GetKnowledgePostBody) {
			List knowledgePoints = (List) result;
			view.saveKnowledge(knowledgePoints);
		} else if(postBody instanceof SubmitKnowledgePostBody) {
			view.submitFinish();
		} else if(postBody instanceof GetKnowledgetPointTree){
			KnowledgeTreeBean knowledgetPointBean = (KnowledgeTreeBean) result;
            view.showKnowledgeTree(knowledgetPointBean);
		}
	}
	public void getChoosedKp(String questionId){
		model.getChoosedKp(questionId);
	}
	public void submit(String questionId,List<String>list){
		// Presizing to list.size() lets toArray fill this array in place; an empty list yields an
		// empty array, so the model is still called with zero ids.
		String[] kpIds = new String[list.size()];
		kpIds = list.toArray(kpIds);
		model.submit(questionId, kpIds);
	}
	public void cancelRequest(){
		model.cancelRequest();
	}

	public void getKnowledgeTree(String bookId, String subjectId) {
		model.getKnowledgeTree(bookId,subjectId);
	}
}
