/*
 * Single-method callback that hands an OpeartorlistEntity to its listener.
 */
package com.belmevio.app.ui.record.dialog;

import com.belmevio.app.logic.record.request.OpeartorlistEntity;

public interface IAddJbrIterface {
  void onAddJbr(OpeartorlistEntity entity);
}
