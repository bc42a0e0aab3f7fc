/*
 * Drives a conversation screen the way a user would, under Robolectric, with the real app graph.
 * Each test opens the chat with the buddy from the inherited main activity, acts on views by id,
 * then polls with VoipTestSupport.waitFor until the stored messages or the views reach the
 * expected state. Two tests swap the RxJava IO scheduler through RxJavaPlugins to delay store
 * writes, and always reset it in a finally block so later tests get the plain scheduler. The
 * attachment tests grant READ_EXTERNAL_STORAGE first and share chooseAttachment; the gallery test
 * also registers HostMediaStore under the MediaStore authority so the gallery's queries get one
 * picture.
 */
package com.lanvino.voip.ui.main.im;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.im.dataprovider.GalleryListData;
import com.lanvino.common.controller.im.filetransfer.storagetools.StorageTools;
import com.lanvino.common.controller.im.storiodb.entities.ImStatusData;
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.im.filetransfer.FilePickerScreen;
import com.lanvino.voip.ui.main.im.filetransfer.GalleryScreen;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A conversation as the user meets it from the chat tab: typing and sending, receiving, deleting,
 * canned responses, a file sent from the file picker, the gallery.
 * Real graph, XMPP account connected by the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class ConversationTest extends ChatTabTestBase {

    /**
     * Looks the input up on each call instead of caching it, so callers always read the text of
     * the current layout.
     */
    private static EditText composer(ConvScreen<?> screen) {
        return screen.getLayout().findViewById(R.id.conversation_screen_input);
    }

    @Test
    public void sentMessageIsStoredAndComposerCleared() {
        ConvScreen<?> screen = ChatTestSupport.openChatWithBuddy(main);
        long id = screen.conversationId();

        composer(screen).setText("Hello Bob");
        screen.getLayout().findViewById(R.id.conversation_screen_send).performClick();

        // Storing is asynchronous, so the test waits for a row before reading the last message and
        // checking that the composer was emptied by the send.
        VoipTestSupport.waitFor("the message to be stored", () -> !ChatTestSupport.messages(id).isEmpty());
        List<InstantMessageData> messages = ChatTestSupport.messages(id);
        assertEquals("Hello Bob", messages.get(messages.size() - 1).getMessage());
        assertEquals("", composer(screen).getText().toString());
    }

    @Test
    public void theStatusThatArrivesLastIsStored() throws Exception {
        ConvScreen<?> screen = ChatTestSupport.openChatWithBuddy(main);
        long id = screen.conversationId();
        // Under load: the IM thread is busy while the engine reports "sent" and, 50 ms later,
        // "delivered"; then the store starts the first status write the IM thread asks of it
        // ("sent", handled first) 300 ms late.
        CountDownLatch busy = new CountDownLatch(1);
        // A one-element array lets the submitted lambda publish the IM executor's thread, which
        // the scheduler handler below compares against.
        Thread[] im = new Thread[1];
        // Occupies the IM executor until busy is released, or for at most 20 seconds, so the
        // engine's status reports queue up behind it.
        BriaGraph.INSTANCE.getImExecutorService().submit(() -> {
            im[0] = Thread.currentThread();
            return busy.await(20, TimeUnit.SECONDS);
        });
        composer(screen).setText("Hello Bob");
        screen.getLayout().findViewById(R.id.conversation_screen_send).performClick();
        VoipTestSupport.waitFor("the message to be stored", () -> !ChatTestSupport.messages(id).isEmpty());
        Thread.sleep(500); // both reports come in meanwhile
        AtomicBoolean first = new AtomicBoolean(true);
        CountDownLatch lateWrite = new CountDownLatch(1);
        // Only the first Schedulers.io() request made on the IM thread is wrapped. Other threads
        // short-circuit before getAndSet, and a second request from the IM thread finds first
        // already false, so both get the scheduler unchanged. The wrapped scheduler runs each task
        // 300 ms late on the real IO scheduler, then counts lateWrite down.
        RxJavaPlugins.setIoSchedulerHandler(io -> Thread.currentThread() != im[0] || !first.getAndSet(false) ? io
                : Schedulers.from(r -> io.scheduleDirect(() -> {
                    r.run();
                    lateWrite.countDown();
                }, 300, TimeUnit.MILLISECONDS)));
        try {
            // Releases the IM thread, which then handles the queued "sent" and "delivered" reports
            // in order.
            busy.countDown();
            // Both conditions are required: the delayed "sent" write must have finished and still
            // not overwritten "delivered", so a last-write-wins store would fail here.
            VoipTestSupport.waitFor("delivered, after the late write", () -> lateWrite.getCount() == 0
                    && ChatTestSupport.messages(id).get(0).getStatus() == ImStatusData.OUTGOING_DELIVERED);
        } finally {
            // Reset to null so the default IO scheduler applies to every later test, even if the
            // wait times out.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    @Test
    public void messageStoredLateStillGetsTheEngineReports() {
        ConvScreen<?> screen = ChatTestSupport.openChatWithBuddy(main);
        long id = screen.conversationId();
        // Under load: the store starts the writes asked of it on send 300 ms late.
        Thread ui = Thread.currentThread();
        // Every Schedulers.io() request from this thread while the handler is set gets a scheduler
        // that starts each task 300 ms late; requests from other threads are left alone.
        RxJavaPlugins.setIoSchedulerHandler(io -> Thread.currentThread() != ui ? io
                : Schedulers.from(r -> io.scheduleDirect(r, 300, TimeUnit.MILLISECONDS)));
        try {
            composer(screen).setText("Hello Bob");
            screen.getLayout().findViewById(R.id.conversation_screen_send).performClick();
        } finally {
            // Removed right after the click; a scheduler already obtained keeps its delay, but
            // later requests do not.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Passes only if reports that arrive before the delayed row is written still end up on it,
        // leaving the message delivered.
        VoipTestSupport.waitFor("delivered", () -> !ChatTestSupport.messages(id).isEmpty()
                && ChatTestSupport.messages(id).get(0).getStatus() == ImStatusData.OUTGOING_DELIVERED);
    }

    @Test
    public void blankMessageIsNotSent() {
        ConvScreen<?> screen = ChatTestSupport.openChatWithBuddy(main);
        long id = screen.conversationId();

        composer(screen).setText("   ");
        screen.getLayout().findViewById(R.id.conversation_screen_send).performClick();
        // The condition holds at once, so the call only gives the main looper a pass before the
        // checks, as its label says.
        VoipTestSupport.waitFor("the main looper", () -> true);

        // Three spaces count as blank: nothing is stored, and the composer keeps its text rather
        // than being cleared.
        assertTrue(ChatTestSupport.messages(id).isEmpty());
        assertEquals("   ", composer(screen).getText().toString());
    }

    @Test
    public void receivedMessageAppearsInTheConversation() {
        ConvScreen<?> screen = ChatTestSupport.openChatWithBuddy(main);
        long id = screen.conversationId();

        // The message arrives while the screen is already open, unlike the next test.
        ChatTestSupport.receiveMessageFromBuddy("Hi Alice");

        VoipTestSupport.waitFor("the message to be stored", () -> !ChatTestSupport.messages(id).isEmpty());
        RecyclerView list = screen.getLayout().findViewById(R.id.conversation_screen_list);
        // The adapter may be unset at first, so it is checked for null before its count.
        VoipTestSupport.waitFor("the message in the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("Hi Alice", ChatTestSupport.messages(id).get(0).getMessage());
    }

    @Test
    public void earlierMessagesShowWhenTheConversationOpens() {
        // Received before any screen is open, so the conversation is created by the incoming
        // message.
        ChatTestSupport.receiveMessageFromBuddy("Sent while you were away");
        // conversationWithBuddy can be null until that message creates the conversation, hence the
        // null check before reading its id.
        VoipTestSupport.waitFor("the message to be stored", () -> ChatTestSupport.conversationWithBuddy() != null
                && !ChatTestSupport.messages(ChatTestSupport.conversationWithBuddy().getId()).isEmpty());

        ConvScreen<?> screen = ChatTestSupport.openChatWithBuddy(main);

        RecyclerView list = screen.getLayout().findViewById(R.id.conversation_screen_list);
        VoipTestSupport.waitFor("the earlier message in the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void deletedConversationIsRemoved() {
        ConvScreen<?> screen = ChatTestSupport.openChatWithBuddy(main);
        long id = screen.conversationId();

        // The delete item asks for confirmation; the next line taps the dialog's positive button,
        // and removal then happens asynchronously, hence the wait.
        screen.onMenuItemClick(new RoboMenuItem(R.id.conversation_menu_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        VoipTestSupport.waitFor("the conversation to be removed",
                () -> BriaGraph.INSTANCE.getImData().getConversationById(id) == null);
        assertNull(BriaGraph.INSTANCE.getImData().getConversationById(id));
    }

    @Test
    public void cannedResponseGoesIntoTheComposer() {
        // Set before opening the chat so the presenter sees a non-empty list when it decides
        // whether to offer canned responses.
        BriaGraph.INSTANCE.getSettings().set(ESetting.QuickResponses, Collections.singletonList("On my way"));
        ConvScreen<?> screen = ChatTestSupport.openChatWithBuddy(main);
        VoipTestSupport.waitFor("canned responses offered", () -> screen.getPresenter().cannedEnabled());

        screen.getLayout().findViewById(R.id.conversation_screen_canned).performClick();
        // Tapping the canned button pushes the CANNED_IM screen, which this call waits for and
        // returns.
        CannedImScreen canned = ChatTestSupport.waitForScreen(main, EConvScreenList.CANNED_IM);
        RecyclerView texts = canned.getLayout().findViewById(R.id.canned_im_recyclerview);
        VoipTestSupport.waitFor("the canned text", () -> texts.findViewHolderForAdapterPosition(0) != null);
        // The row's content takes the tap.
        ViewGroup row = texts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_item_container);
        row.getChildAt(0).performClick();

        // Choosing a text fills the conversation composer without sending it.
        VoipTestSupport.waitFor("the text in the composer", () -> "On my way".equals(composer(screen).getText().toString()));
    }

    @Test
    public void voiceInputFillsTheComposerOnce() {
        // Voice input is on, and the device has a speech recognizer.
        BriaGraph.INSTANCE.getSettings().set(ESetting.FeatureVoiceInput, true);
        // Registering a ResolveInfo for ACTION_RECOGNIZE_SPEECH makes the shadow package manager
        // report a recognizer, which the screen needs before it shows the voice button.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "com.example.speech";
        recognizer.activityInfo.name = "com.example.speech.Recognizer";
        Shadows.shadowOf(main.get().getPackageManager()).addResolveInfoForIntent(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        ConvScreen<?> screen = ChatTestSupport.openChatWithBuddy(main);
        View voice = screen.getLayout().findViewById(R.id.conversation_screen_voice);
        // Waits for the button to be shown and laid out with a width before clicking it.
        VoipTestSupport.waitFor("the voice button", () -> voice.isShown() && voice.getWidth() > 0);

        voice.performClick();
        // The recognizer answers with what it heard.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(main.get()).getNextStartedActivityForResult();
        // The result carries a single recognized phrase in EXTRA_RESULTS, delivered to the
        // activity as RESULT_OK for the request it started.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList("see you at four in room twelve")));
        Shadows.shadowOf(main.get()).receiveResult(asked.intent, Activity.RESULT_OK, heard);

        VoipTestSupport.waitFor("the words in the composer", () -> composer(screen).getText().length() > 0);
        // Exact equality checks that the phrase was inserted once, not appended twice.
        assertEquals("see you at four in room twelve", composer(screen).getText().toString());
    }

    @Test
    public void galleryOpensFromTheAttachButton() {
        // Granted before opening so the gallery can read media without a permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ConvScreen<?> screen = ChatTestSupport.openChatWithBuddy(main);

        // Position 0 of the attachment chooser opens the gallery; the file test uses 1 for the
        // file picker.
        chooseAttachment(screen, 0);
        GalleryScreen gallery = ChatTestSupport.waitForScreen(main, EConvScreenList.GALLERY);
        // The host's media store holds no pictures: the gallery says so.
        VoipTestSupport.waitFor("the empty gallery", () ->
                gallery.getLayout().findViewById(R.id.gallery_screen_no_images).getVisibility() == View.VISIBLE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureChosenInTheGalleryIsSentFromTheTopRow() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(StorageTools.rootStoragePath(RuntimeEnvironment.getApplication()), "beach.png");
        // A file must exist at the path the fake media store reports; only its first few bytes are
        // written.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        // Building the provider with MediaStore.AUTHORITY routes the app's media queries to
        // HostMediaStore; its picture field is set afterwards to the file's path.
        Robolectric.buildContentProvider(HostMediaStore.class).create(media).get().picture = picture.getPath();
        ConvScreen<?> screen = ChatTestSupport.openChatWithBuddy(main);
        long id = screen.conversationId();

        chooseAttachment(screen, 0);
        GalleryScreen gallery = ChatTestSupport.waitForScreen(main, EConvScreenList.GALLERY);
        RecyclerView list = gallery.getLayout().findViewById(R.id.gallery_screen_list);
        // Row 0 starts as the single "Pictures" folder; clicking it replaces the list with that
        // folder's images.
        VoipTestSupport.waitFor("the folder", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        VoipTestSupport.waitFor("the picture", () -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).getItemViewType() == GalleryListData.IMAGE);
        // A long click selects the picture and brings up the Send button.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the row out

        // The Send button shows, with the count, in one row where the toolbar was.
        View send = gallery.getLayout().findViewById(R.id.gallery_list_item_check);
        // More than one colour in the middle of the drawn button means its label is actually
        // painted, not just its background.
        assertTrue("the word on the Send button", VoipTestSupport.colorsInTheMiddle(VoipTestSupport.drawn(send)) > 1);
        // Top 0 and a shared parent with the count view show that Send and the count sit together
        // in the top row.
        assertEquals(0, ((View) send.getParent()).getTop());
        assertSame(send.getParent(), gallery.getLayout().findViewById(R.id.gallery_screen_toolbar_count).getParent());
        send.performClick();
        VoipTestSupport.waitFor("the picture to be sent", () -> {
            List<InstantMessageData> messages = ChatTestSupport.messages(id);
            // Waits for the last message to reach OUTGOING_IMAGE_TRANSFER_SENT; the message text
            // is expected to be the file name.
            return !messages.isEmpty() && messages.get(messages.size() - 1).getStatus() == ImStatusData.OUTGOING_IMAGE_TRANSFER_SENT;
        });
        assertEquals("beach.png", ChatTestSupport.messages(id).get(0).getMessage());
    }

    /** HOST PART: the device's media store, holding one picture in one folder. */
    public static class HostMediaStore extends ContentProvider {
        /**
         * Path returned in the DATA column; null until the test sets it after creating the
         * provider.
         */
        String picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the URI, selection, arguments and order, so every query returns the same
            // single row shaped to the caller's projection. Needs a non-null projection, since its
            // length sizes the row.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++)
                row[i] = projection[i].equals(MediaStore.Images.ImageColumns.DATA) ? picture
                        : projection[i].equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "Pictures" : 1;
            cursor.addRow(row);
            return cursor;
        }

        /**
         * Returns true so the provider counts as created; the write and type methods do nothing
         * and return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fileChosenInThePickerIsSent() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(StorageTools.rootStoragePath(RuntimeEnvironment.getApplication()), "notes.txt");
        // The file goes in the app's root storage path, which the picker lists.
        Files.write(file.toPath(), "agenda".getBytes(StandardCharsets.UTF_8));
        ConvScreen<?> screen = ChatTestSupport.openChatWithBuddy(main);
        long id = screen.conversationId();

        // Position 1 of the attachment chooser opens the file picker.
        chooseAttachment(screen, 1);
        FilePickerScreen picker = ChatTestSupport.waitForScreen(main, EConvScreenList.FILE_PICKER);
        RecyclerView files = picker.getLayout().findViewById(R.id.file_picker_screen_list);
        VoipTestSupport.waitFor("the file in the picker", () -> rowNamed(files, "notes.txt") != null);
        // A long click selects the row and shows its chosen mark and the Send button.
        rowNamed(files, "notes.txt").performLongClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the row out
        // The chosen row's mark stands out from the row beside it.
        View row = rowNamed(files, "notes.txt");
        // Draws the whole window so pixels of both the row and its mark can be read at their
        // window locations.
        Bitmap screenDrawn = VoipTestSupport.drawn(files.getRootView());
        View mark = row.findViewById(R.id.file_picker_item_selected_container);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The pixel 2 px in from the row's right edge and 2 px down from its top serves as the
        // background beside the mark.
        int beside = screenDrawn.getPixel(at[0] + row.getWidth() - 2, at[1] + 2);
        mark.getLocationInWindow(at);
        // Requires a contrast ratio of at least 3 between the mark's corner pixel and that
        // background; identical colours give a ratio of 1 and fail.
        assertTrue("the chosen mark shows", ColorUtils.calculateContrast(screenDrawn.getPixel(at[0] + 1, at[1] + 1), beside) >= 3);
        View send = picker.getLayout().findViewById(R.id.file_picker_screen_item_check);
        assertTrue("the word on the Send button", VoipTestSupport.colorsInTheMiddle(VoipTestSupport.drawn(send)) > 1);
        send.performClick();

        VoipTestSupport.waitFor("the file to be sent", () -> {
            List<InstantMessageData> messages = ChatTestSupport.messages(id);
            // File transfers end in OUTGOING_FT_SENT, not the image status used by the gallery
            // test.
            return !messages.isEmpty() && messages.get(messages.size() - 1).getStatus() == ImStatusData.OUTGOING_FT_SENT;
        });
        assertEquals("notes.txt", ChatTestSupport.messages(id).get(0).getMessage());
    }

    /**
     * Waits until the presenter reports file transfer enabled and canSendMessages() returns 0,
     * then taps attach and picks item which from the chooser dialog.
     */
    private void chooseAttachment(ConvScreen<?> screen, int which) {
        VoipTestSupport.waitFor("attachments offered", () -> screen.getPresenter().isFileTransferEnabled()
                && screen.getPresenter().canSendMessages() == 0);
        screen.getLayout().findViewById(R.id.conversation_screen_attach).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // No item view is passed; the position and the id are both which.
        chooser.getListView().performItemClick(null, which, which);
    }

    /**
     * Scans only the rows currently attached to the list, so callers look a row up again after
     * layout instead of keeping the view; returns null when no attached row shows the name.
     */
    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows without a name view are skipped rather than cast.
            if (row.findViewById(R.id.file_picker_item_name) != null
                    && name.equals(((TextView) row.findViewById(R.id.file_picker_item_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
