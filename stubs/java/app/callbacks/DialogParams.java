// Stand-in for AppCompat's AlertController.AlertParams under the name DelegatingHandler's package uses.
package app.callbacks;

public class DialogParams extends dialog.DialogParams {
}
