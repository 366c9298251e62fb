/*
 * Takes emitted section lists and routes each recognised section's items into the adapters of a
 * workspace activity, with kind 0 for the video workspace and kind 1 for the still workspace. Each
 * branch casts the value to a list and the target to the matching activity. It then takes the
 * first section of each type and skips any type that is absent. Nothing is submitted while the
 * activity reports paused, so such an emission is logged and dropped, not kept. The video branch
 * also picks a default video when none is selected, which calls back into the view model.
 */
package app.video.ui

import app.gallery.PhotoItem
import app.gallery.PlaceholderItem
import timber.log.Timber
import watchface.model.Asset
import watchface.model.Content
import app.section.BackgroundSection
import app.section.ElementStyleSection
import app.section.FontColorSection
import app.section.PositionStyleSection
import app.section.StickerSection
import app.section.TimeFontSection
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Dispatches on kind: 0 and 1 split section lists for the video and still workspaces.
 */
internal class SectionCollector(private val kind: Int, private val target: Any) : FlowCollector<Any?> {
    /**
     * A kind other than 0 or 1 matches no branch and ignores the value.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // These casts throw if kind and target do not match, and a null value also throws,
                // since the cast is to a non-null type.
                val sections = value as List<*>
                val activity = target as WatchFaceVideoWorkspaceActivity
                Timber.v("sections total=${sections.size}  isEnterBackground =${activity.paused}")
                // While paused, the adapters keep their previous lists until a later emission
                // finds paused false.
                if (!activity.paused) {
                    // 1) 媒体
                    (sections.find { it is BackgroundSection } as? BackgroundSection)?.let { mediaSection ->
                        val allMedia = mediaSection.items
                        // Items with any other refParent are left out of the adapter list but
                        // still count in allMedia below.
                        val assetVideos = allMedia.filter { it.refParent == "asset_video" }
                        val uriVideos = allMedia.filter { it.refParent == "uri_video" }

                        // Order is the placeholder, then asset videos, then uri videos, with the
                        // flag true for uri ones; for example, two asset items and one uri item
                        // give four entries. The 10 is only an initial capacity.
                        activity.videoAdapter.submitList(buildList(10) {
                            add(PlaceholderItem.INSTANCE) // 添加占位符
                            assetVideos.forEach { add(PhotoItem(it, false)) }
                            uriVideos.forEach { add(PhotoItem(it, true)) }
                        })

                        // 设置默认选中
                        if (activity.videoAdapter.selectedId == null && allMedia.isNotEmpty()) {
                            // The default is the first item of allMedia in section order, not the
                            // first adapter video, so it may have another refParent.
                            val defaultMedia = allMedia.first()
                            activity.videoAdapter.selectedId = defaultMedia.id
                            // Redraws all rows so the new selectedId shows.
                            activity.videoAdapter.notifyDataSetChanged()

                            // 仅对可识别的视频类型通知 ViewModel
                            val videoSource = when (defaultMedia.refParent) {
                                "asset_video" -> Asset(defaultMedia.ref!!)
                                "uri_video" -> Content(defaultMedia.uri!!)
                                else -> null
                            }
                            // The Asset or Content only decides whether the item is a video, and
                            // its !! requires ref or uri to be present. selectVideo receives the
                            // media item itself, so a non-video default is selected in the adapter
                            // but never sent to the view model.
                            videoSource?.let {
                                activity.viewModel.selectVideo(defaultMedia)
                            }
                        }
                    }

                    // 2) ElementStyle
                    (sections.find { it is ElementStyleSection } as? ElementStyleSection)?.let { elementStyleSection ->
                        activity.elemStyleAdapter.submitList(elementStyleSection.items)
                    }

                    // 3) PositionStyle
                    (sections.find { it is PositionStyleSection } as? PositionStyleSection)?.let { posStyleSection ->
                        activity.posStyleAdapter.submitList(posStyleSection.styles)
                    }

                    // 4) TimeFont
                    (sections.find { it is TimeFontSection } as? TimeFontSection)?.let { timeFontSection ->
                        activity.timeFontAdapter.submitList(timeFontSection.fonts)
                    }

                    // 5) FontColor
                    (sections.find { it is FontColorSection } as? FontColorSection)?.let { fontColorSection ->
                        val colors = fontColorSection.colors
                        // The adapter receives only each color's argb value.
                        activity.fontColorAdapter.submitList(colors.map { it.argb })
                    }
                }
            }
            // The still workspace branch also fills the sticker tabs, the sticker grid and the
            // backgrounds.
            1 -> {
                val sections = value as List<*>
                val activity = target as WatchFaceWorkspaceActivity
                Timber.v("sections total=${sections.size}  isEnterBackground =${activity.paused}")
                if (!activity.paused) {
                    // 1) Sticker
                    (sections.find { it is StickerSection } as? StickerSection)?.let { stickerSection ->
                        activity.pendingState = stickerSection

                        // 更新分类Tab栏（TabsAdapter）
                        val stickerCategories = stickerSection.categories
                        // 更新TabsAdapter数据
                        activity.tabsAdapter.data.clear()
                        // The tab data is replaced in place and followed by a full notify. Every
                        // emission also resets the selected tab to the first one.
                        activity.tabsAdapter.data.addAll(stickerCategories)
                        activity.tabsAdapter.notifyDataSetChanged()

                        // 设置默认选中分类（第一个）
                        activity.tabsAdapter.setSelectedPosition(0)

                        // 获取第一个分类的key
                        val firstCategoryKey = stickerCategories.firstOrNull()?.key ?: "custom"

                        // 更新网格（根据第一个分类的key）
                        val firstCategoryStickers = stickerSection.stickersByCategory[firstCategoryKey] ?: emptyList()
                        // With no categories, the key falls back to custom, and a missing map
                        // entry gives an empty list. The flag is true only when the key is custom.
                        activity.gridAdapter.submitItems(firstCategoryStickers, firstCategoryKey == "custom")
                    }

                    // 2) Background
                    (sections.find { it is BackgroundSection } as? BackgroundSection)?.let { bg ->
                        activity.bgAdapter.submitList(bg.items)
                    }

                    // 3) ElementStyle
                    (sections.find { it is ElementStyleSection } as? ElementStyleSection)?.let { elementStyleSection ->
                        activity.elemStyleAdapter.submitList(elementStyleSection.items)
                    }

                    // 4) PositionStyle
                    (sections.find { it is PositionStyleSection } as? PositionStyleSection)?.let { posStyleSection ->
                        activity.posStyleAdapter.submitList(posStyleSection.styles)
                    }

                    // 5) TimeFont
                    (sections.find { it is TimeFontSection } as? TimeFontSection)?.let { timeFontSection ->
                        activity.timeFontAdapter.submitList(timeFontSection.fonts)
                    }

                    // 6) FontColor
                    (sections.find { it is FontColorSection } as? FontColorSection)?.let { fontColorSection ->
                        val colors = fontColorSection.colors
                        // As in the video branch, the adapter gets argb values only.
                        activity.fontColorAdapter.submitList(colors.map { it.argb })
                    }
                }
            }
        }
    }
}
