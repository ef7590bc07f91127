/*
 * Empty subclass; all behaviour comes from androidx FileProvider.
 */
package cn.melnetra.android.student.ui;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
