package dialog

typealias AlertDialogBuilder = android.app.AlertDialog.Builder
