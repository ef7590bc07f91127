/*
 * Checks that screens no user flow reaches in the other job tests still start and stay open when
 * given the extras they read, and that the paper-question mark screen sends an uploaded photo to
 * the server. Both tests first log in with a saved profile. eachScreenOpens builds the shared
 * inputs once: a small PNG in the cache directory, a one-subject list parsed with Gson, and an
 * empty image list. It then hands each screen to opens, which starts it, waits, and fails if the
 * screen finished itself.
 */
package cn.melnetra.android.student;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import cn.melnetra.android.common.bean.RedisSubjectBean;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.ui.image.ImagePreviewActivity;
import cn.melnetra.android.common.view.clip.ClipActivity;
import cn.melnetra.android.student.homework.QuestionContentActivity;
import cn.melnetra.android.student.reconstruct.ChooseAnswerActivity;
import cn.melnetra.android.student.reconstruct.OfflineQuestionSignActivity;
import cn.melnetra.android.student.reconstruct.ShareQuestionListActivity;
import cn.melnetra.android.student.reconstruct.StuAddTagActivity;
import cn.melnetra.android.student.reconstruct.StuMainActivity;
import cn.melnetra.android.student.setting.AboutActivity;
import cn.melnetra.android.student.setting.ChangePwdActivity;
import cn.melnetra.android.student.views.questionlist.LookingPictureActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that no job reaches open without error when started with what they read. */
public class OrphanScreensTest extends JobTestBase {

    @Test
    public void eachScreenOpens() throws Exception {
        loginWithProfile("20230101");
        // The clip screen reads an image from a file path, so a real 40×40 PNG is written before
        // it starts; the quality value 100 has no effect on lossless PNG.
        File photo = new File(app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // RedisSubjectBean objects (one subject, id 2) rather than plain maps.
        ArrayList<RedisSubjectBean> subjects = new Gson().fromJson("[{\"subjectId\":2,\"subjectName\":\"数学\"}]",
                new TypeToken<ArrayList<RedisSubjectBean>>() { }.getType());
        // Left empty on purpose: the preview screen only has to open with an empty list and a
        // title.
        ArrayList<Image> images = new ArrayList<>();

        opens(StuMainActivity.class, intent(StuMainActivity.class));
        opens(OfflineQuestionSignActivity.class, intent(OfflineQuestionSignActivity.class)
                .putExtra("QUESTION_ID", "q102").putExtra("TASK_ID", "T101").putExtra("SUBJECT_ID", 1));
        opens(StuAddTagActivity.class, intent(StuAddTagActivity.class)
                .putExtra("REGION", 2).putExtra("QUESTION_ID", "q102").putExtra("SUBJECT_ID", 1));
        // ArrayList is Serializable, so the parsed subject list goes into the intent as one extra
        // under SUBJECT.
        opens(ChooseAnswerActivity.class, intent(ChooseAnswerActivity.class).putExtra("SUBJECT", subjects));
        opens(QuestionContentActivity.class, intent(QuestionContentActivity.class).putExtra("Body", "<p>1+1=?</p>"));
        opens(LookingPictureActivity.class, intent(LookingPictureActivity.class)
                .putExtra("URL", server.url() + "/files/seed/share1.png"));
        opens(AboutActivity.class, intent(AboutActivity.class));
        opens(ChangePwdActivity.class, intent(ChangePwdActivity.class));
        opens(ClipActivity.class, intent(ClipActivity.class).putExtra("path", photo.getPath()));
        opens(ShareQuestionListActivity.class, intent(ShareQuestionListActivity.class)
                .putExtra("TASK_ID", "T205").putExtra("GROUP_ID", "q243"));
        opens(ImagePreviewActivity.class, intent(ImagePreviewActivity.class)
                .putExtra("photo_list", images).putExtra("title", "图片"));
    }

    @Test
    public void paperQuestionMarkSendsItsPhoto() throws Exception {
        loginWithProfile("20230101");
        // The storage permission is granted before the add-image tap, so the picking flow below
        // can go ahead.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OfflineQuestionSignActivity sign = start(OfflineQuestionSignActivity.class, intent(OfflineQuestionSignActivity.class)
                .putExtra("QUESTION_ID", "q212").putExtra("TASK_ID", "T202").putExtra("SUBJECT_ID", 2));
        sign.findViewById(R.id.iv_add_image).performClick();
        // pickImage answers the picker that the tap opened; the photo list only fills once the
        // upload returns, so the test polls the adapter's item count instead of checking it at
        // once.
        pickImage(sign);
        RecyclerView photos = sign.findViewById(R.id.recyclerView_image);
        waitUntil("photo uploaded", () -> photos.getAdapter().getItemCount() > 0);
        sign.findViewById(R.id.btn_finish).performClick();
        waitUntil("marked", () -> "标记错题成功".equals(lastToast()));
        // The saved mark is read back by the keys 1001, T202 and q212; its image content must
        // contain the server's /files/ address, which shows the uploaded file's URL was what got
        // sent.
        String sent = server.school().original("1001", "T202", "q212").imageContent;
        assertTrue(sent, sent.contains(server.url() + "/files/"));
    }

    private Intent intent(Class<? extends Activity> type) {
        return new Intent(app(), type);
    }

    /**
     * Only finishing is checked: a screen that opens but shows nothing still passes. The wait's
     * condition is already true, so any settling comes from waitUntil itself.
     */
    private void opens(Class<? extends Activity> type, Intent intent) {
        Activity screen = start(type, intent);
        waitUntil(type.getSimpleName() + " settles", () -> true);
        assertFalse(type.getSimpleName() + " closed itself", screen.isFinishing());
    }
}
