package com.dw.watchtools.ui.view
