/*
 * An empty FileProvider subclass, so it behaves exactly like FileProvider.
 */
package com.selrevio.storecommunity.utils;

import androidx.core.content.FileProvider;

public class MainFileProvider extends FileProvider {
}
