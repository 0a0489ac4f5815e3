/*
 * Gathers picker settings (title, preselected resources or folder list, listeners and picker type)
 * through setters, then opens a full-screen ResourceDialog built from them, or the login screen
 * when no user is logged in. The show methods are overloads that fill in defaults and all funnel
 * into display. Setters must therefore be called before a show call to affect that dialog.
 */
package com.elnoren.mobile.resource;

import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.widget.GroupFolder;
import com.elnoren.mobile.login.LoginHelper;
import com.elnoren.mobile.login.ui.LoginActivity;
import com.elnoren.mobile.resource.ui.ResourceDialog;

import java.util.List;

public class ResourcePicker {
    public static final int TYPE_RESOURCE = 0;
    public static final int TYPE_FOLDER   = 1;
    private List<Resource> selectedResources;
    private List<GroupFolder> folders;
    private Context context;
    private ResourceDialog.ConfirmListener confirmListener;
    private ResourceDialog.DismissListener dismissListener;
    private int titleResId;
    /**
     * Only the two-argument constructor changes this from TYPE_RESOURCE; it is passed unchanged to
     * every dialog this picker opens.
     */
    private int type=TYPE_RESOURCE;

    public ResourcePicker(Context context) {
        this.context = context;
        titleResId = R.string.sub_addSub;
    }

    public ResourcePicker(Context context,int type) {
        this.context = context;
        titleResId = R.string.sub_addSub;
        this.type=type;
    }

    public void showAll() {
        // Resource mode with folder id -1.
        showWithMode(-1, false);
    }

    public void showFolders() {
        // Folder mode with folder id 0.
        showWithMode(0, true);
    }

    public void showFolder(long folderId) {
        showWithMode(folderId, false);
    }

    public void showWithMode(long folderId, boolean showMode) {
        showWithOptions(folderId, showMode, false);
    }

    public void showWithOptions(long folderId, boolean showMode, boolean multiChoice) {
        // Parent id defaults to -1 here.
        showWithParent(folderId, -1, showMode, multiChoice);
    }

    public void showWithParent(long folderId, long parent, boolean showMode, boolean multiChoice) {
        // No resources are excluded.
        display(folderId, parent, showMode, multiChoice, null);
    }

    public void display(long folderId, long parent, boolean showMode, boolean multiChoice, List<Resource> exclude) {
        // Not logged in: open the login screen instead of the dialog
        if (!LoginHelper.getInstance(context).isLoggedIn()) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }
        ResourceDialog dialog = new ResourceDialog(context, showMode, multiChoice, exclude,type);
        Window window = dialog.getWindow();
        // Clearing the decor padding and setting both sizes to MATCH_PARENT make the dialog fill
        // the window.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setFolderId(folderId);
        dialog.setParentId(parent);
        // In folder mode the folder list is passed only when one was set. Otherwise the selected
        // resources are passed even when null.
        if (showMode) {
            if (folders != null) {
                dialog.setFolders(folders);
            }
        } else {
            dialog.setResources(selectedResources);
        }
        // The fields are read now, so setter calls after show do not reach a dialog that is
        // already open.
        dialog.setConfirmListener(confirmListener).setDismissListener(dismissListener).setTitleResId(titleResId).show();
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setResources(List<Resource> selectedResources) {
        this.selectedResources = selectedResources;
    }

    public void setFolders(List<GroupFolder> folders) {
        this.folders = folders;
    }

    public void setConfirmListener(ResourceDialog.ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setDismissListener(ResourceDialog.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

}
